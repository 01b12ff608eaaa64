package app.rows

/** A cached account of the user; dates are ISO date-time strings. */
data class AccountRow(
    val modelId: Long,
    val siteId: Int,
    val accountName: String,
    val sortOrder: Int,
    val version: Int,
    val isActive: Boolean,
    val expiry: String,
    val created: String,
    val lastUpdated: String,
    val defaultPayment: Boolean,
    val accountRank: Int,
    val paymentTypeName: String,
    val currencyName: String,
    val creditLimit: Int,
    val allowance: Int
)

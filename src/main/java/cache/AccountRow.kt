package cache

/** A cached pass or membership of the user; dates are ISO date-time strings. */
data class AccountRow(
    val id: Long,
    val membershipId: Long,
    val name: String,
    val active: Boolean,
    val expirationDate: String,
    val activatedDate: String,
    val paymentDate: String,
    val trial: Boolean,
    val total: Int,
    val remaining: Int,
    val used: Int,
    val programType: String,
    val description: String,
    val paymentId: Int,
    val invoiceId: Int
)

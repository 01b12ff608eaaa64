package app.dto

/** A client's pass (pricing option) as the API returns it; dates are ISO date-time strings. */
data class InvoiceDto(
    val id: Long? = null,
    val ownerId: Long? = null,
    val name: String? = null,
    val expirationDate: String = "",
    val activatedDate: String = "",
    val paymentDate: String = "",
    val isPaid: Boolean? = null,
    val usedCount: Int? = null,
    val totalCount: Int? = null,
    val remainingCount: Int? = null,
    val programTypeValue: String? = null,
    val programName: String? = null,
    val amount: Int? = null,
    val balance: Int? = null
)

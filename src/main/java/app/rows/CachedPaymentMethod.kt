package app.rows

/** A wallet entry to be cached, before it is stored under a site. */
data class CachedPaymentMethod(
    val name: String,
    val profileId: Long,
    val paymentType: String,
    val number: String,
    val cardType: String,
    val expireOn: String,
    val cardCode: String,
    val allowance: String,
    val accountRank: Int,
    val expiryRaw: String
)

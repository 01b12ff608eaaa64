package dto

/** One named site setting and its value, as the site settings API returns it. */
data class GetReferralTypes<T>(
    val name: String?,
    val value: T?
)

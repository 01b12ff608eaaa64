package dto

/** The client's review of a visit. */
data class ProviderDto(
    val reviewId: Long? = null,
    val rating: Int? = null,
    val body: String? = null
)

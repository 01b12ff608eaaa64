package api

/** One invalid field of a rejected request, as the API reports it. */
data class FieldError(
    val field: String?,
    val message: String?
)

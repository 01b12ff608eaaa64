package api

/**
 * The JSON error body of a rejected request: an error code ("invalid-parameter", "conflict", ...),
 * a message and the invalid fields.
 */
data class VideoBoundaryCallback(
    val code: String?,
    val message: String?,
    val fieldErrors: List<FieldError>?
)

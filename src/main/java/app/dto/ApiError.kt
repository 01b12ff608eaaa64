package app.dto

/** An error code and message returned by the API. */
data class ApiError(
    val code: Int,
    val message: String?
)

package dto

/** The JSON body of a 4xx error response. */
data class ErrorBodyDto(
    val message: String?
)

/*
 * Defines the API error hierarchy: an unknown error, a problem-details error whose message
 * defaults to details.detail, and an error for a body that could not be parsed.
 */
package app.model2

import com.galrelor.syrenix.api.response.ProblemDetails

sealed class ApiException(cause: Throwable? = null, message: String? = null) : RuntimeException(message, cause) {
    object Unknown : ApiException()
    class ProblemException(val details: ProblemDetails, cause: Throwable? = null, message: String? = details.detail) : ApiException(cause, message)
    class ParseException2(private val errorBody: String, cause: Throwable? = null) : ApiException(cause, "Unable to parse: $errorBody}")
}

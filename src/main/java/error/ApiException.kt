/*
 * A general API failure with an optional message and cause.
 */
package error

class ApiException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)

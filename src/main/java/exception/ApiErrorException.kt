/*
 * An exception whose message must be passed, though it may be null.
 */
package exception

class ApiErrorException(message: String?, cause: Throwable? = null) : Exception(message, cause)

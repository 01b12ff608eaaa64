/*
 * Wraps a cause; Exception(cause) takes its message from cause.toString(), else null.
 */
package exceptions

class ServiceException(cause: Throwable? = null) : Exception(cause)

package app.error

/** The API call failed in another way. */
class ExceptionError(val throwable: Throwable, message: String?) : Exception(message, throwable)

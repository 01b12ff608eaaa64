package app.error

/** A failed API call; [cause] tells how it failed. */
class ApiException2(cause: Throwable) : Exception(cause.message, cause)

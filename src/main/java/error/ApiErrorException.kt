/*
 * An exception carrying an ApiError, with the error's message as its own.
 */
package error

import connect.ApiError

class ApiErrorException(val error: ApiError, cause: Throwable? = null) : Exception(error.message, cause)

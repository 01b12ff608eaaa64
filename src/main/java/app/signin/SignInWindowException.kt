/*
 * Turns an API error and its cause into a DataError with a fixed message, the code as text and the
 * API message.
 */
package app.signin

import api.ApiError
import payment.DataError

class SignInWindowException(
    responseError: ApiError,
    e: Throwable
) : DataError("Outside Sign In Window", e, responseError.code.toString(), responseError.message)

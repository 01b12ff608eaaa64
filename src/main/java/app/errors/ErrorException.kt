/*
 * Exception that carries a RegistrationError together with its underlying cause.
 */
package app.errors

import core.BaseException
import signup.RegistrationError

class ErrorException(
    val error: RegistrationError,
    cause: Throwable
) : BaseException(cause = cause)

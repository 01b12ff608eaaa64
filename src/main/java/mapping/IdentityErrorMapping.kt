package mapping

import model.IdentityErrorResponse

/** The identity server's error as a message: its description, or else its code. */
fun IdentityErrorResponse.toIdentityError(): String = errorDescription ?: error.orEmpty()

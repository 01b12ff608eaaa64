package exceptions

import model.IdentityError

/** The identity server refused a sign-in; [error] holds its message and any legacy account to move. */
class IdentityErrorException(val error: IdentityError, cause: Throwable? = null) : Exception(error.message, cause)

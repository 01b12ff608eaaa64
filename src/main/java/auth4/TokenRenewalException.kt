package auth4

/** Wraps exceptions thrown during an attempt to renew the user's access token. */
class TokenRenewalException(cause: Throwable) : Exception(
        "The user's access token was unable to be renewed.",
        cause
)

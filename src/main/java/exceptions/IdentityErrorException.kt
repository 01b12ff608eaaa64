package exceptions

class IdentityErrorException(message: String, cause: Throwable? = null) : Exception(message, cause)

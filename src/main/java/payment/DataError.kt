package payment

/**
 * A failed data request, with the server's error code and message when it gave them.
 */
open class DataError @JvmOverloads constructor(
    message: String?,
    cause: Throwable? = null,
    val errorCode: String? = null,
    val errorMessage: String? = null
) : Exception(message, cause)

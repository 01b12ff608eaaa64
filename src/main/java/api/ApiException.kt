package api

import java.io.IOException

/**
 * A call to the API that did not get through (no network) or that the server refused with [code].
 */
open class ApiException(
    message: String? = null,
    val code: Int = 0
) : IOException(message)

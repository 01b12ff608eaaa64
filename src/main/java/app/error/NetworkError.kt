package app.error

import java.io.IOException

/** The API could not be reached. */
class NetworkError(val error: IOException) : Exception(error.message, error)

package app.error

/** The API answered with an error body. */
class ApiError(val error: app.dto.ApiError) : Exception(error.message)

package api

/** The error code and message of a failed API call. */
typealias ApiError = app.dto.ApiError

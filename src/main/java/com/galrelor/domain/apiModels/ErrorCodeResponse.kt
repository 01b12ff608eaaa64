package com.galrelor.domain.apiModels

/**
 * Error body returned by the Connect REST API.
 */
class ErrorCodeResponse(
    val ErrorCode: Int = 0,
    val Message: String? = null
)

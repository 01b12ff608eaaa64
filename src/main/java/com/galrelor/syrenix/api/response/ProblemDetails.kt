package com.galrelor.syrenix.api.response

/**
 * RFC 7807 error body returned by the SyreNix API; [code] names the problem.
 */
data class ProblemDetails(
    val code: String?,
    val detail: String?
)

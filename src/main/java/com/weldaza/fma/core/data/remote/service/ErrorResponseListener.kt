/*
 * Converts a Volley error into one exception and fails the waiting coroutine with it. Each branch
 * yields exactly one exception, and that exception is passed to a single resumeWithException call.
 */
package com.weldaza.fma.core.data.remote.service

import net.ellazo.HttpException
import com.android.volley.NoConnectionError
import com.android.volley.Response
import com.android.volley.VolleyError
import connect.ApiError
import error.ApiErrorException
import error.ApiException
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

/**
 * ErrorListener implementation for suspending network calls.
 * Resumes the coroutine with a failure containing the appropriate Exception
 * based on the type of network error:
 * - [NoConnectionError] -> [ApiException]
 * - HTTP 4xx errors with a parsable JSON body -> [ApiErrorException]
 * - Other HTTP errors, or no response at all -> [HttpException]
 */
internal class ErrorResponseListener(
    private val service: ClassServiceImpl,
    private val continuation: CancellableContinuation<Boolean>
) : Response.ErrorListener {

    /**
     * Worked cases: a 404 with a JSON body that Gson parses to an ApiError gives
     * ApiErrorException. A 404 with "text/html" gives HttpException(404, "text/html", body). A 500
     * with JSON also gives HttpException. A timeout with no response gives HttpException(0, "",
     * message).
     */
    override fun onErrorResponse(error: VolleyError) {
        val ex: Exception = if (error is NoConnectionError) {
            ApiException(cause = error)
        } else {
            val networkResponse = error.networkResponse
            val responseException: Exception? = if (networkResponse != null) {
                // The body is always decoded as UTF-8, whatever charset the header names.
                val body = networkResponse.data?.toString(Charsets.UTF_8)
                val statusCode = networkResponse.statusCode
                // A missing header counts as "text/plain", so such responses never take the JSON
                // branch.
                val contentType = networkResponse.headers?.get("Content-Type") ?: "text/plain"

                when {
                    // All three conditions must hold. The "json" check is a case-sensitive
                    // substring test, so "application/problem+json" matches but "application/JSON"
                    // does not.
                    body != null && statusCode in 400..499 && "json" in contentType -> {
                        // Only the service's Gson instance is used here. Gson returns null for an
                        // empty body, and that null falls through to the HttpException below.
                        val apiException = service.gson.fromJson(body, ApiError::class.java)
                            ?.let { ApiErrorException(it, error) }

                        apiException ?: HttpException(
                            code = statusCode,
                            contentType = contentType,
                            errorBody = body
                        )
                    }

                    else -> HttpException(
                        code = statusCode,
                        contentType = contentType,
                        errorBody = body ?: ""
                    )
                }
            } else {
                null
            }

            // The null from the branch without a response lands here, so code 0 marks a failure
            // that never got an HTTP response.
            responseException ?: HttpException(
                code = 0,
                contentType = "",
                errorBody = error.message ?: ""
            )
        }

        continuation.resumeWithException(ex)
    }
}

package com.galrelor.syrenix.api

import okhttp3.ResponseBody
import retrofit2.Response

/**
 * The body of a successful response; otherwise hands the error body to [onError], which throws.
 */
internal fun <T> Response<T>.handleResponse(onError: (ResponseBody?) -> Nothing): T {
    val body = body()
    // A successful response with no body, such as a 204, also goes to onError, with a null
    // errorBody.
    return if (isSuccessful && body != null) body else onError(errorBody())
}

/**
 * The body of a successful [response]; otherwise hands the error body to [onError], which throws.
 */
@JvmName("handleResponseOf")
internal fun <T> handleResponse(response: Response<T>, onError: (ResponseBody?) -> Nothing): T =
    response.handleResponse(onError)

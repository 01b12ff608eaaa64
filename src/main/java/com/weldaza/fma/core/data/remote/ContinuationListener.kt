/*
 * Bridges a Volley success callback into a suspended coroutine; ContinuationErrorListener handles
 * the failure side.
 */
package com.weldaza.fma.core.data.remote

import com.android.volley.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes the continuation with the response. */
class ContinuationListener<T>(private val continuation: Continuation<T>) : Response.Listener<T> {
    override fun onResponse(response: T) {
        continuation.resume(response)
    }
}

/*
 * Bridges a Volley error callback into a suspended coroutine by resuming it with the VolleyError
 * as an exception.
 */
package com.weldaza.fma.core.data.remote

import com.android.volley.Response
import com.android.volley.VolleyError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

/** Resumes the continuation with the request's error. */
class ContinuationErrorListener(private val continuation: Continuation<*>) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        // A continuation resumes only once, so a second resume throws IllegalStateException.
        continuation.resumeWithException(error)
    }
}

/*
 * Bridges a Volley error callback to a suspended coroutine, so the call waiting for the updated
 * Client throws the VolleyError. Each continuation can be resumed only once.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.android.volley.Response
import com.android.volley.VolleyError
import com.weldaza.fma.model.Client
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

/** Resumes [continuation] with the request's error. */
class UpdateErrorCallback(
    private val continuation: Continuation<Client>
) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(error)
    }
}

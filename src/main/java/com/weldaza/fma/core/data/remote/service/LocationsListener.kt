package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import com.weldaza.fma.core.data.remote.RemoteLocationResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes the waiting call with the returned items as a list. */
class LocationsListener(private val continuation: Continuation<List<RemoteLocationResponse>>) : Response.Listener<Array<RemoteLocationResponse>> {
    /**
     * A null array resumes with an empty list, so the caller never receives null.
     */
    override fun onResponse(response: Array<RemoteLocationResponse>?) {
        continuation.resume(response?.toList().orEmpty())
    }
}

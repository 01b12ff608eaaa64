package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import com.galrelor.domain.Rating
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes the waiting call with the returned items as a list. */
class RatingsListener(private val continuation: Continuation<List<Rating>>) : Response.Listener<Array<Rating>> {
    /**
     * A null array resumes with an empty list; otherwise the server's element order is kept.
     */
    override fun onResponse(response: Array<Rating>?) {
        continuation.resume(response?.toList().orEmpty())
    }
}

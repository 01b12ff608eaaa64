package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes the waiting call once the vote is stored. */
class FlagReviewListener(private val continuation: Continuation<Unit>) : Response.Listener<Void> {
    /**
     * The body is ignored; any successful response, including an empty one, resumes with Unit.
     */
    override fun onResponse(response: Void?) {
        continuation.resume(Unit)
    }
}

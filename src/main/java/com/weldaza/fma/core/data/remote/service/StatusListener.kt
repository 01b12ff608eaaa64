package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes the waiting call with true once the card is deleted. */
class StatusListener(private val continuation: Continuation<Boolean>) : Response.Listener<Void> {
    /**
     * Always true: failures arrive through the error listener instead, so false is never resumed
     * here.
     */
    override fun onResponse(response: Void?) {
        continuation.resume(true)
    }
}

package com.weldaza.fma.core.data.remote.service

import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

/** Resumes the waiting call with the request's error. */
class ConnectV3ErrorListener(private val continuation: Continuation<*>) : (Throwable) -> Unit {
    /**
     * Star-projected, so one listener type serves calls of any result type.
     */
    override fun invoke(error: Throwable) {
        continuation.resumeWithException(error)
    }
}

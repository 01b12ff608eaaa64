package com.weldaza.fma.core.data.remote.service

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import model.ConnectV3Response

/** Resumes the waiting call with the passes response. */
class ConnectV3ResponseListener(
    private val continuation: Continuation<ConnectV3Response>
) : (ConnectV3Response) -> Unit {
    /**
     * Implements a function type, so it can be passed wherever a (ConnectV3Response) -> Unit
     * callback is expected.
     */
    override fun invoke(response: ConnectV3Response) {
        continuation.resume(response)
    }
}

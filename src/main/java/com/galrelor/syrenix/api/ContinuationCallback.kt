package com.galrelor.syrenix.api

import app.model2.ApiException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

// Callback to resume the suspended coroutine once onResponse or onFailure is called.
internal class ContinuationCallback(private val continuation: CancellableContinuation<Response>) : Callback {

    /**
     * Network-level failures reach the suspended caller as the original IOException.
     */
    override fun onFailure(call: Call, e: IOException) {
        continuation.resumeWithException(e)
    }

    override fun onResponse(call: Call, response: Response) {
        if (!response.isSuccessful) {
            // A non-success status fails the coroutine with the body text, or an empty string when
            // there is no body.
            continuation.resumeWithException(ApiException.ParseException2(response.body?.string().orEmpty()))
            return
        }
        response.body?.close()
        // Continuation terminates because of error or result, never both.
        continuation.resume(response)
    }
}

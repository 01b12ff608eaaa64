package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import com.weldaza.fma.model.Client
import com.weldaza.fma.model.GetClientsResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Resumes the waiting call with the found client, or fails when the site returned none. */
class ClientResponseListener(private val continuation: Continuation<Client>) : Response.Listener<GetClientsResponse> {
    override fun onResponse(response: GetClientsResponse) {
        val client = response.client
        if (client != null) {
            continuation.resume(client)
        } else {
            // A response with no client fails the call with the server's message, or with a fixed
            // text when that message is null too.
            continuation.resumeWithException(IllegalStateException(response.message ?: "No client in the response"))
        }
    }
}

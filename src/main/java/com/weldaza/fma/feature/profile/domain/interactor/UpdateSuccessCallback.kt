/*
 * Bridges a Volley success callback to a suspended coroutine that waits for the updated Client,
 * resuming it with the client from the response.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.android.volley.Response
import com.weldaza.fma.model.AddOrUpdateClientResponse
import com.weldaza.fma.model.Client
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Resumes [continuation] with the updated client, or with an error when the response holds none. */
class UpdateSuccessCallback(
    private val continuation: Continuation<Client>
) : Response.Listener<AddOrUpdateClientResponse> {
    override fun onResponse(response: AddOrUpdateClientResponse) {
        val client = response.client
        // A response without a client counts as a failure, so the waiting call throws an
        // IllegalStateException instead of receiving null.
        if (client != null) {
            continuation.resume(client)
        } else {
            continuation.resumeWithException(IllegalStateException("The client was not updated"))
        }
    }
}

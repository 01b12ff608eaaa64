package com.galrelor.android.api

import android.content.Context
import auth.OAuthClient
import com.android.volley.Request
import com.android.volley.RequestQueue

/**
 * Sends Sales API requests through a Volley queue.
 *
 * @param authenticator OAuth settings of the API the requests go to
 */
class ApiClient(
    private val requestQueue: RequestQueue,
    val authenticator: OAuthClient?,
    context: Context
) {
    /**
     * Each client gets its own registry, so what is registered here belongs to this client alone.
     */
    val authRegistry = AuthRegistry()

    /**
     * Puts [request] on the queue.
     */
    fun <T> enqueue(request: Request<T>): Request<T> = requestQueue.add(request)
}

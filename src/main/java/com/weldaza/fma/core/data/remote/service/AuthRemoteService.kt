/*
 * Fetches OAuth access tokens by sending form-encoded POSTs to the current environment's token
 * endpoint, for both password login and token refresh. Each suspending entry point builds the
 * Basic auth headers and its own parameter map, then passes them with its continuation to
 * enqueueTokenRequest. That method queues the request and leaves completion to the success or
 * error callback.
 */
package com.weldaza.fma.core.data.remote.service

import app.lorrenor.client.ConnectUrls
import com.android.volley.Request
import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.weldaza.fma.core.data.remote.IdentityAuthService
import com.galrelor.android.auth.okhttp.data.remote.result.OAuthAccessToken
import app.database.ApiClient
import kotlinx.coroutines.suspendCancellableCoroutine
import net.rentarex.FormUrlEncodedRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class AuthRemoteService(
    private val mbDataService: ApiClient,
    private val environmentManager: EnvironmentManager
) : IdentityAuthService {

    /**
     * The shared path for both grants. The continuation is resumed with the parsed
     * OAuthAccessToken or with the VolleyError. It must therefore be resumed only once per
     * request, which holds because exactly one request is queued per call.
     */
    private fun enqueueTokenRequest(
        headers: Map<String, String>,
        params: Map<String, String>,
        continuation: Continuation<OAuthAccessToken>
    ) {
        // The URL is built by plain concatenation, so the environment's auth base must already end
        // with a slash for "connect/token" to land as a separate path segment.
        val request = FormUrlEncodedRequest(
            Request.Method.POST,
            environmentManager.getEnvironment().auth + "connect/token",
            OAuthAccessToken::class.java,
            headers,
            params,
            { oAuthAccessToken -> continuation.resume(oAuthAccessToken) },
            { error -> continuation.resumeWithException(error) }
        )

        // Adding to the queue returns at once, and the network work runs later. The caller stays
        // suspended until one of the two callbacks fires.
        mbDataService.requestQueue.add(request)
    }

    override suspend fun loginWithPassword(
        clientId: String,
        username: String,
        password: String,
        scope: String,
        grantType: String,
        subscriberId: Long?
    ): OAuthAccessToken =
        suspendCancellableCoroutine { continuation ->
            val headers = ConnectUrls.getBasicAuthHeaders()
            // The map is mutable only so the optional subscriber entry can be added after
            // construction.
            val params = mutableMapOf(
                "username" to username,
                "password" to password,
                "scope" to scope,
                "grant_type" to grantType
            )
            // SubscriberId is sent only when present, as its decimal string, so 42L becomes "42".
            // A null value leaves the key out entirely instead of sending an empty field.
            if (subscriberId != null) {
                params["SubscriberId"] = subscriberId.toString()
            }
            enqueueTokenRequest(headers, params, continuation)
        }

    override suspend fun refreshToken(
        clientId: String,
        refreshToken: String,
        scope: String,
        grantType: String
    ): OAuthAccessToken =
        suspendCancellableCoroutine { continuation ->
            val headers = ConnectUrls.getBasicAuthHeaders()
            // A refresh sends only the scope, grant type and refresh token, with no credentials,
            // so a read-only map is enough.
            val params = mapOf(
                "scope" to scope,
                "grant_type" to grantType,
                "refresh_token" to refreshToken
            )
            enqueueTokenRequest(headers, params, continuation)
        }
}

/*
 * A single process-wide client that puts Volley requests on one queue. When a token refresh
 * delegate is set, each request waits until the delegate confirms a valid token. On failure, the
 * error goes straight to that request and the request is never queued.
 */
package connv3

import android.content.Context
import apiauth.ConnV3AccessParams
import auth.AuthProvider
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import service.AuthToken
import service.DataService

/**
 * Client of the Connect v3 API: sends its requests on the shared Volley [requestQueue],
 * once the token refresh delegate holds a valid access token.
 */
class ConnV3Client private constructor(
    val accessParams: ConnV3AccessParams,
    private val requestQueue: RequestQueue
) : DataService {

    private var tokenRefreshDelegate: AuthProvider? = null

    fun setTokenRefreshDelegate(delegate: AuthProvider) {
        tokenRefreshDelegate = delegate
    }

    override fun addToQueue(request: Request<*>) {
        // The field is read once into a local, so the check and the use see the same delegate.
        val delegate = tokenRefreshDelegate
        if (delegate == null) {
            requestQueue.add(request)
        } else {
            // On success the request is queued. On failure its own error listener gets the error,
            // and it never reaches the queue.
            delegate.ensureValidToken(
                Response.Listener { requestQueue.add(request) },
                Response.ErrorListener { error -> request.deliverError(error) }
            )
        }
    }

    override fun cancel(token: AuthToken?) {
        // A null token cancels nothing. Otherwise every queued request tagged with the token is
        // cancelled.
        if (token != null) {
            requestQueue.cancelAll(token)
        }
    }

    companion object {
        @Volatile
        private var instance: ConnV3Client? = null

        @JvmStatic
        fun getInstance(accessParams: ConnV3AccessParams, requestQueue: RequestQueue, context: Context): ConnV3Client =
            instance ?: synchronized(this) {
                // Double-checked locking on a @Volatile field. Calls after the first return the
                // first instance, whatever arguments they pass.
                instance ?: ConnV3Client(accessParams, requestQueue).also { instance = it }
            }
    }
}

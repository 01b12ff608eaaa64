package auth

import com.android.volley.Response
import com.galrelor.android.util.TaskCallback

/** Supplies a valid access token to the requests of the API client, refreshing it when needed. */
interface AuthProvider {
    fun isRefreshing(): Boolean

    /**
     * The callback receives the token or failure through TaskCallback, not a return value.
     */
    fun addPendingCallback(callback: TaskCallback<AuthToken>)

    /**
     * The result arrives through listener or errorListener, not as a return value.
     */
    fun ensureValidToken(listener: Response.Listener<AuthToken>, errorListener: Response.ErrorListener)
}

/*
 * Builds a GET request for one user's passes from the current environment's connect server, queues
 * it on the data service and returns it. The path is rest/v3/Users/{userId}/Passes, and the params
 * become query parameters. The environment is read again on every call, so a changed environment
 * applies to the next request.
 */
package app.network

import android.net.Uri
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.weldaza.fma.core.data.remote.EnvironmentManager
import model.ConnectV3Response
import net.rentarex.BaseRequest
import service.AuthToken
import service.DataService

/**
 * Repository class for fetching information about the user's passes
 */
class PassRepository(
    private val environmentManager: EnvironmentManager,
    private val dataService: DataService
) {

    companion object {
        private const val REST_SEGMENT = "rest"
        private const val V3_SEGMENT = "v3"
        private const val USERS_SEGMENT = "Users"
        private const val PASSES_SEGMENT = "Passes"
        private const val API_KEY_HEADER = "Api-Key"
        private const val CONTENT_TYPE_HEADER = "Content-Type"
    }

    /**
     * The Api-Key value comes from the current environment's v3 key, and both headers are sent on
     * every pass request.
     */
    private fun buildHeaders(): Map<String, String> =
        mapOf(
                API_KEY_HEADER to environmentManager.getEnvironment().v3ApiKey,
                CONTENT_TYPE_HEADER to "application/json"
        )

    /**
     * Queues a request for the list of user passes and returns it.
     * @param userId the ID of the user
     */
    fun fetchPasses(
        userId: Long,
        params: kotlin.collections.Map<String, kotlin.Any>,
        listener: (ConnectV3Response) -> Unit,
        errorListener: ((Throwable) -> Unit)?
    ): BaseRequest<ConnectV3Response> {
        val uriBuilder = Uri.parse(environmentManager.getEnvironment().connectServer)
                .buildUpon()
                .appendPath(REST_SEGMENT)
                .appendPath(V3_SEGMENT)
                .appendPath(USERS_SEGMENT)
                .appendPath(userId.toString())
                .appendPath(PASSES_SEGMENT)
        // An IntArray repeats the key once for each of its first 80 elements, e.g. ids to
        // intArrayOf(3, 5) gives ids=3&ids=5; any other value is sent once through toString().
        for ((key, value) in params) {
            when (value) {
                is IntArray -> value.take(80).forEach { uriBuilder.appendQueryParameter(key, it.toString()) }
                else -> uriBuilder.appendQueryParameter(key, value.toString())
            }
        }
        val url = uriBuilder.toString()
        val headers = buildHeaders()
        // The Kotlin callbacks are wrapped in Volley listeners; a null errorListener gives the
        // request no error listener.
        val passListRequest = BaseRequest(
                Request.Method.GET,
                url,
                ConnectV3Response::class.java,
                headers,
                Response.Listener<ConnectV3Response> { listener(it) },
                errorListener?.let { onError -> Response.ErrorListener { error: VolleyError -> onError(error) } }
        )

        // The request is queued before it is returned, so it may already be running when the
        // caller receives it.
        dataService.addToQueue(passListRequest)
        return passListRequest
    }

    /**
     * Cancels through the data service by token rather than through the returned request object.
     */
    fun cancelRequest(token: AuthToken?) {
        dataService.cancel(token)
    }
}

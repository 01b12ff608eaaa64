package request

import app.database.ApiClient
import com.android.volley.Request
import com.android.volley.Response
import com.google.gson.JsonObject
import com.weldaza.fma.core.data.remote.EnvironmentManager
import org.koin.java.KoinJavaComponent

/**
 * Registers the device's push token with the gym server: POSTs the form fields `userId` (empty when
 * nobody is signed in) and `token` to `api2/push_token/{gymId}` on the WAP API ([EnvironmentManager.wapUrl]).
 * [successListener] gets the registration the server keeps; [errorListener] gets what went wrong.
 */
class GymRegistrationRequest(
    private val gymId: String,
    private val userId: String,
    private val token: String,
    private val successListener: Response.Listener<JsonObject>,
    private val errorListener: Response.ErrorListener
) {
    /** Sends the request. */
    fun execute() {
        // Resolved from Koin on each execute, so the current environment's URL is used. wapUrl
        // must end with a slash.
        val wapUrl = KoinJavaComponent.get<EnvironmentManager>(EnvironmentManager::class.java).wapUrl
        // Example: gymId 12 posts to wapUrl followed by api2/push_token/12.
        ApiClient.getInstance().enqueueRequest(
            Request.Method.POST,
            "${wapUrl}api2/push_token/$gymId",
            JsonObject::class.java,
            null,
            mapOf("userId" to userId, "token" to token),
            successListener,
            errorListener
        )
    }
}

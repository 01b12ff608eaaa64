package mapping

import com.android.volley.VolleyError
import network.ApiException

/** Converts a failed user request into the exception the caller is resumed with: the HTTP code the server answered, 0 without an answer. */
object GetReferralTypes {
    /**
     * A timeout or lost connection has no networkResponse, so it gives 0.
     */
    fun toException(error: VolleyError): Exception = ApiException(error.message, error.networkResponse?.statusCode ?: 0)
}

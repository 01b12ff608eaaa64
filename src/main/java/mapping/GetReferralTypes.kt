package mapping

import com.android.volley.VolleyError

/** Converts a failed user request into the exception the caller is resumed with. */
object GetReferralTypes {
    fun toException(error: VolleyError): Exception = error.toDataException()
}

package mapping

import com.android.volley.VolleyError
import payment.DataError

/** A failed Volley request as a data error carrying the HTTP status code, when there is one. */
fun VolleyError.toDataException(): DataError =
    DataError(message, this, networkResponse?.statusCode?.toString())

package mapping

import com.android.volley.NetworkResponse
import com.android.volley.VolleyError
import model.IdentityError
import model.IdentityErrorResponse
import retrofit2.HttpException

/** The identity server's error: its description, or else its code, as the message. */
fun IdentityErrorResponse.toIdentityError(): IdentityError =
    IdentityError(errorDescription ?: error.orEmpty(), legacyUser)

/** A Retrofit HTTP error as the Volley error that the identity repository reads. */
fun HttpException.toVolleyError(): VolleyError {
    // An error body can be read only once, and bytes() below consumes it.
    val body = response()?.errorBody()
    // A body without a content type is labeled text/plain.
    val headers = mapOf("Content-Type" to (body?.contentType()?.toString() ?: "text/plain"))
    return VolleyError(NetworkResponse(code(), body?.bytes(), headers, false, 0))
}

/*
 * Builds a multipart/form-data Volley request body from parallel arrays of field names and byte
 * parts; response parsing is inherited from BaseRequest.
 */
package multipart

import com.android.volley.AuthFailureError
import com.android.volley.Response
import net.rentarex.BaseRequest
import java.io.ByteArrayOutputStream
import java.util.UUID

/**
 * Sends [parts] as a multipart/form-data body, each under the form field of the same index in
 * [partNames], and reads the response like [BaseRequest].
 */
class MultipartRequest<T>(
    method: Int,
    url: String,
    clazz: Class<T>?,
    headers: Map<String, String>?,
    listener: Response.Listener<T>?,
    errorListener: Response.ErrorListener?,
    private val partNames: Array<String>,
    private val parts: Array<ByteArray>
) : BaseRequest<T>(method, url, clazz, headers, listener, errorListener) {

    /**
     * Each request gets its own random boundary. The content type and the body must both use this
     * same value.
     */
    private val boundary = "Boundary-" + UUID.randomUUID()

    override fun getBodyContentType(): String = "multipart/form-data; boundary=$boundary"

    @Throws(AuthFailureError::class)
    override fun getBody(): ByteArray {
        val out = ByteArrayOutputStream()
        // Loops over the names, so parts needs at least as many entries. Each part is sent as an
        // octet stream, with its field name also used as its file name.
        partNames.forEachIndexed { index, name ->
            out.write("--$boundary\r\n".toByteArray())
            out.write("Content-Disposition: form-data; name=\"$name\"; filename=\"$name\"\r\n".toByteArray())
            out.write("Content-Type: application/octet-stream\r\n\r\n".toByteArray())
            out.write(parts[index])
            out.write("\r\n".toByteArray())
        }
        // The closing delimiter adds two dashes after the boundary.
        out.write("--$boundary--\r\n".toByteArray())
        return out.toByteArray()
    }
}

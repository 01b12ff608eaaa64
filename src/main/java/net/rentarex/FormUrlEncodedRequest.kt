/*
 * Volley request whose body is the given form parameters, URL-encoded as key=value pairs joined by
 * '&' in the map's iteration order. When Volley asks for the body, getBody reads the parameters
 * through getParams and encodes them with paramsEncoding. getBodyContentType advertises that same
 * charset.
 */
package net.rentarex

import com.android.volley.AuthFailureError
import com.android.volley.Response
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.Charset

class FormUrlEncodedRequest<T>(
    method: Int,
    url: String,
    clazz: Class<T>?,
    headers: Map<String, String>?,
    private val formParams: Map<String, String>,
    listener: Response.Listener<T>?,
    errorListener: Response.ErrorListener?
) : BaseRequest<T>(
    method = method,
    url = url,
    clazz = clazz,
    headers = headers,
    listener = listener,
    errorListener = errorListener
) {

    @Throws(AuthFailureError::class)
    override fun getBody(): ByteArray {
        // With no parameters the body is zero bytes.
        return if (params.isNotEmpty()) {
            encodeParameters(params, paramsEncoding)
        } else {
            "".toByteArray(charset = Charset.forName(paramsEncoding))
        }
    }

    override fun getBodyContentType(): String {
        return "application/x-www-form-urlencoded; charset=${paramsEncoding}"
    }

    /**
     * getBody reads through this override, so the constructor's map is what gets encoded.
     */
    override fun getParams(): Map<String, String> {
        return formParams
    }

    private fun encodeParameters(
        params: Map<String, String>,
        paramsEncoding: String
    ): ByteArray {
        val encodedParams = StringBuilder()
        val size = params.size
        try {
            var index = 0
            for ((key, value) in params) {
                encodedParams.append(URLEncoder.encode(key, paramsEncoding))
                encodedParams.append('=')
                encodedParams.append(URLEncoder.encode(value, paramsEncoding))
                // The separator is left off after the last pair, so {a=1, b=2} encodes as a=1&b=2.
                if (index < size - 1) {
                    encodedParams.append('&')
                }
                index++
            }
            return encodedParams.toString()
                .toByteArray(charset = Charset.forName(paramsEncoding))
        } catch (uee: UnsupportedEncodingException) {
            // The checked encoding failure is rethrown unchecked, with the charset name kept in
            // the message.
            throw RuntimeException(
                "Encoding not supported: $paramsEncoding",
                uee
            )
        }
    }

}

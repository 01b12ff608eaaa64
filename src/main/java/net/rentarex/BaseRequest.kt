/*
 * Volley request that sends an optional JSON string body and reads the response into the requested
 * class with one shared Gson. Constructor headers go through addHeader, so they merge with headers
 * added later. A parsing failure becomes a ParseError, and a successful result goes to the
 * listener.
 */
package net.rentarex

import com.android.volley.AuthFailureError
import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.google.gson.Gson
import java.nio.charset.Charset

/**
 * A JSON request: sends [body] as JSON and reads the response into [clazz] with Gson.
 * A null [clazz], `Void` or an empty response body gives a null result.
 */
open class BaseRequest<T>(
    method: Int,
    url: String,
    private val clazz: Class<T>?,
    headers: Map<String, String>?,
    private val body: String?,
    private val listener: Response.Listener<T>?,
    errorListener: Response.ErrorListener?
) : BaseApiRequest<T>(method, url, errorListener) {

    constructor(
        method: Int,
        url: String,
        clazz: Class<T>?,
        headers: Map<String, String>?,
        listener: Response.Listener<T>?,
        errorListener: Response.ErrorListener?
    ) : this(method, url, clazz, headers, null, listener, errorListener)

    /** Whether the response body is left unread: the listener gets no parsed result. */
    var rawResponse: Boolean = false

    init {
        headers?.forEach { (name, value) -> addHeader(name, value) }
    }

    @Throws(AuthFailureError::class)
    override fun getBody(): ByteArray? = body?.toByteArray(Charsets.UTF_8)

    override fun getBodyContentType(): String = "application/json; charset=utf-8"

    @Suppress("UNCHECKED_CAST")
    override fun parseNetworkResponse(response: NetworkResponse): Response<T> =
        try {
            val data = response.data ?: ByteArray(0)
            // Decodes the body with the charset of the Content-Type header, or UTF-8 when none is
            // given.
            val json = String(data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")))
            // The result is null for no class, for Void, when rawResponse is set, or when the body
            // is only whitespace, such as an empty reply.
            val result = if (clazz == null || clazz == Void::class.java || rawResponse || json.isBlank()) {
                null
            } else {
                gson.fromJson(json, clazz)
            }
            // The cache entry is derived from the response headers.
            Response.success(result as T, HttpHeaderParser.parseCacheHeaders(response))
        } catch (e: Exception) {
            // Any exception, including malformed JSON from Gson, becomes a ParseError for the
            // error listener.
            Response.error(ParseError(e))
        }

    override fun deliverResponse(response: T) {
        listener?.onResponse(response)
    }

    private companion object {
        val gson = Gson()
    }
}

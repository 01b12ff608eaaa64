package api

import android.util.Xml
import app.database.ApiClient
import app.xmlparse.ResponseParser
import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.weldaza.fma.Application
import com.weldaza.fma.model.BaseLorreNorResponse
import credentials.ClientSelection
import credentials.CredentialsManager
import java.io.ByteArrayInputStream
import net.rentarex.BaseApiRequest

/**
 * A SOAP call of the site API: POSTs the envelope built by [buildRequestBody] for the selected site to
 * [SOAP_BASE_URL] + the service path, with the [getSoapAction] header, and parses the reply with [getParser].
 *
 * @param C the query object the envelope is built from
 * @param T the parsed response
 */
abstract class ApiRequestBase<C, T : BaseLorreNorResponse>(
    servicePath: String,
    private val contentObject: C,
    errorListener: Response.ErrorListener?,
    private val successListener: Response.Listener<T>?
) : BaseApiRequest<T>(Method.POST, SOAP_BASE_URL + servicePath, errorListener) {

    protected abstract fun getParser(): ResponseParser<T>

    protected abstract fun buildRequestBody(selection: ClientSelection, contentObject: C): String

    protected abstract fun getSoapAction(): String

    /** Whether a failed call (time-out or connection error) is sent again. */
    fun setRetryable(retryable: Boolean) {
        // Only the retry count changes; timeout and backoff keep Volley's defaults. Without this
        // call the request keeps the retry policy it already has.
        retryPolicy = DefaultRetryPolicy(
            DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
            if (retryable) DefaultRetryPolicy.DEFAULT_MAX_RETRIES else 0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
    }

    /** Sends the request. */
    fun execute() {
        // Adds the request to the shared queue, which sends it later.
        ApiClient.getInstance().requestQueue.add(this)
    }

    /** Sends the request, like [execute]. */
    fun start() = execute()

    /** Sends the request, like [execute]. */
    fun send() = execute()

    @Throws(AuthFailureError::class)
    override fun getHeaders(): MutableMap<String, String> {
        val headers = super.getHeaders()
        // Added to the headers the base class returns.
        headers[SOAP_ACTION_HEADER] = getSoapAction()
        return headers
    }

    override fun getBodyContentType(): String = "text/xml; charset=utf-8"

    @Throws(AuthFailureError::class)
    override fun getBody(): ByteArray {
        // The site selection is read when Volley builds the body, not when the request is created.
        val selection = CredentialsManager.getInstance(Application.instance).getClientSelection()
        return buildRequestBody(selection, contentObject).toByteArray(Charsets.UTF_8)
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<T> =
        try {
            val parser = Xml.newPullParser()
            // A null body is read as empty input. The charset comes from the Content-Type header,
            // or UTF-8 when it gives none.
            parser.setInput(
                ByteArrayInputStream(response.data ?: ByteArray(0)),
                HttpHeaderParser.parseCharset(response.headers, "UTF-8")
            )
            // The response's cache headers are kept so the queue can cache the result.
            Response.success(getParser().parse(parser), HttpHeaderParser.parseCacheHeaders(response))
        } catch (e: Exception) {
            // Any failure while parsing reaches the error listener as a ParseError.
            Response.error(ParseError(e))
        }

    override fun deliverResponse(response: T) {
        // With no success listener the parsed response is dropped.
        successListener?.onResponse(response)
    }

    companion object {
        /** Host of the site SOAP API; the services live under /0_5/. Read from the setting `chiseledgym.server` when set. */
        val SOAP_BASE_URL: String
            get() = System.getProperty("chiseledgym.server")?.let { it.trimEnd('/') + "/api" } ?: "https://soap-api.example/api"

        private const val SOAP_ACTION_HEADER = "SOAPAction"
    }
}

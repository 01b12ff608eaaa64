package net.rentarex

import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response

/**
 * A Volley request with headers that can be added after construction and with requests attached to it
 * that are cancelled together with it.
 */
abstract class BaseApiRequest<T>(
    method: Int,
    url: String,
    errorListener: Response.ErrorListener?
) : Request<T>(method, url, errorListener) {

    private val extraHeaders: MutableMap<String, String> = HashMap()
    private val attachedRequests: MutableList<Request<*>> = ArrayList()

    fun addHeader(name: String, value: String) {
        synchronized(extraHeaders) {
            extraHeaders[name] = value
        }
    }

    @Throws(AuthFailureError::class)
    override fun getHeaders(): MutableMap<String, String> =
        synchronized(extraHeaders) { HashMap(extraHeaders) }

    /** Ties a follow-up request to this one: cancelling this request cancels it as well. */
    fun attach(request: Request<*>) {
        synchronized(attachedRequests) {
            attachedRequests.add(request)
        }
        // The check comes after the add, so a request attached after this one was cancelled is
        // cancelled at once.
        if (isCanceled) {
            request.cancel()
        }
    }

    override fun cancel() {
        super.cancel()
        // Cancels a snapshot taken under the lock, so attach can run meanwhile without disturbing
        // the loop.
        val attached = synchronized(attachedRequests) { attachedRequests.toList() }
        attached.forEach { it.cancel() }
    }
}

package service

import com.android.volley.Request

/** Sends the Volley requests of an API and cancels them. */
interface DataService {
    /** Queues [request] to be sent. */
    fun addToQueue(request: Request<*>)

    /** Cancels the queued requests tagged with [token]. */
    fun cancel(token: AuthToken?)
}

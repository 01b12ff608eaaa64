package app.network2

import okhttp3.OkHttpClient

/**
 * Sharing the dispatcher makes the queue's pause, resume and stop act on this client's calls.
 */
fun OkHttpClient.Builder.withRequestQueue(requestQueue: RequestQueue2): OkHttpClient.Builder {
    return this.dispatcher(requestQueue.dispatcher)
}

/** The request queue the video player module names; it is [RequestQueue2]. */
typealias RequestQueue = RequestQueue2

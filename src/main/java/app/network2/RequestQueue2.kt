package app.network2

import auth.token.TokenRefreshScheduler
import okhttp3.Dispatcher

open class RequestQueue2(
    val dispatcher: Dispatcher = Dispatcher(),
) : TokenRefreshScheduler {

    /**
     * Captured at construction; resume restores this limit after pause has lowered it to one.
     */
    private val maxRequests = dispatcher.maxRequests

    override fun resume() {
        dispatcher.maxRequests = maxRequests
    }

    override fun stop() {
        dispatcher.cancelAll()
    }

    // Lets only one request run at a time until resumed
    override fun pause() {
        dispatcher.maxRequests = 1
    }
}

package polling

import android.os.Handler
import android.os.Looper

/**
 * Runs an action once on [start] and again, after a delay, each time the action calls [defer]
 * (used to poll while the server still reports a result as pending).
 */
class RequestGate {

    var action: Runnable? = null

    /**
     * Deferred runs happen on the main thread, while start() runs on the caller's thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    fun start() {
        action?.run()
    }

    fun defer() {
        action?.let { handler.postDelayed(it, DEFER_DELAY_MS) }
    }

    private companion object {
        const val DEFER_DELAY_MS = 1000L
    }
}

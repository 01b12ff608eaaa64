package common

import com.galrelor.android.util.TaskCallback

/** Runs the steps of background tasks that callbacks share. */
object TaskRunner {
    /** A failed task reports no result to its [callback]. */
    @JvmStatic
    fun <T> handleFailure(callback: TaskCallback<T?>) {
        // Null is the only sign of failure, so callbacks must accept a null result.
        callback.onTaskComplete(null)
    }
}

package tasks

import com.galrelor.android.util.TaskCallback

/** Runs the steps of background tasks that the booking callbacks share. */
object TaskRunner {
    /** A failed task reports no result to its [callback]. */
    @JvmStatic
    fun runCallback(callback: TaskCallback<*>) {
        // The cast lets null be passed whatever the callback's type argument is.
        @Suppress("UNCHECKED_CAST")
        (callback as TaskCallback<Any?>).onTaskComplete(null)
    }
}

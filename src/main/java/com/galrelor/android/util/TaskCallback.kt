package com.galrelor.android.util

/**
 * Receives the outcome of a background task.
 */
interface TaskCallback<T> {
    fun onTaskComplete(result: T)

    /**
     * No error details are passed; the caller only learns that the task failed.
     */
    fun onTaskFailure()
}

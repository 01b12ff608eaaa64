package com.galrelor.contracts.interfaces

/**
 * Receives the result of a task; the result is null when the task produced none.
 */
abstract class TaskCallback<T> {
    /**
     * There is no separate failure method; every outcome comes through this call.
     */
    abstract fun onResult(result: T?)
}

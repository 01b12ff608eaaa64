package com.weldaza.fma.core.functional

import kotlin.coroutines.cancellation.CancellationException

/**
 * Runs a call and returns its value as [Resource2.Success], or what it threw as [Resource2.Error].
 */
object RemoteCall {

    suspend fun <T> execute(doAction: suspend () -> T): Resource2.Result<T> =
        try {
            Resource2.Success(doAction())
        } catch (e: CancellationException) {
            // Cancellation is rethrown rather than reported as Error, so the calling coroutine
            // still stops.
            throw e
        } catch (e: Exception) {
            Resource2.Error(e)
        }
}

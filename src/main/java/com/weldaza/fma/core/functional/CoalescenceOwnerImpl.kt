/*
 * Coalesces calls with a mutex-guarded map from the triple (method name, parameter, key) to a
 * deferred. The first caller creates the entry, runs the block and completes the deferred with its
 * value or its exception. Later callers with an equal triple await that same deferred.
 */
package com.weldaza.fma.core.functional

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CoalescenceOwnerImpl : CoalescenceOwner {

    private val mutex = Mutex()
    private val running = mutableMapOf<List<Any?>, CompletableDeferred<Any?>>()

    @Suppress("UNCHECKED_CAST")
    override suspend fun <P, R> executeCoalesced(
        param: P,
        resultType: Class<R>,
        methodName: String,
        key: Any?,
        block: suspend (P) -> R
    ): R {
        // List equality compares the three parts element by element, so equal parameters share one
        // entry.
        val requestKey = listOf(methodName, param, key)
        var owner = false
        val deferred = mutex.withLock {
            running.getOrPut(requestKey) {
                owner = true
                CompletableDeferred()
            }
        }
        if (owner) {
            try {
                deferred.complete(block(param))
            } catch (e: Throwable) {
                deferred.completeExceptionally(e)
            } finally {
                // The entry is removed once the run ends, so a later call with the same triple
                // runs the block again.
                mutex.withLock { running.remove(requestKey) }
            }
        }
        return deferred.await() as R
    }
}

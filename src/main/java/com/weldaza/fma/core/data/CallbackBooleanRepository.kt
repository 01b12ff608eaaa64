/*
 * Turns a callback-based pending-changes request into a suspend call. The coroutine stays
 * suspended until the success callback resumes it with the boolean, or until the error callback
 * resumes it with that exception.
 */
package com.weldaza.fma.core.data

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import app.data.repository.PendingChangesSource
import requests.PendingChangesRequest

class CallbackBooleanRepository : PendingChangesSource {

    override suspend fun hasPendingChanges(): Boolean = suspendCoroutine { continuation ->
        PendingChangesRequest(
            { response -> continuation.resume(response) },
            { error -> continuation.resumeWithException(error) }
        ).execute()
    }
}

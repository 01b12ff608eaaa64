/*
 * Wraps the callback-based locations loader in a suspending call. Invoking it registers a
 * callback, starts the load and suspends until that callback fires. A successful load resumes with
 * Unit and ignores the credentials manager it delivers. An error resumes by throwing the reported
 * exception.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import app.booking.LocationsLoader
import app.visit.SuspendUseCase
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import credentials.CredentialsManager

/**
 * This class calls location loader and returns a coroutine result
 */
class GetSubscriberLocationInfo(
    private val locationInfoViewDomain: LocationsLoader
) : SuspendUseCase<Unit, Unit> {

    override suspend operator fun invoke(params: Unit?) {
        suspendCancellableCoroutine<Unit> { continuation ->
            locationInfoViewDomain.apply {
                setCallback(SubscriberLocationCallback(continuation))
                // The callback is registered before load() starts. This way, a caller cancelled
                // mid-load gets the callback cleared from the loader.
                continuation.invokeOnCancellation { setCallback(null) }
                load()
            }
        }
    }

    private class SubscriberLocationCallback(
        private val continuation: CancellableContinuation<Unit>
    ) : LocationsLoader.LocationsCallback {
        override fun onLoaded(credentialsManager: CredentialsManager) {
            continuation.resume(Unit)
        }

        override fun onError(exception: Exception) {
            continuation.resumeWithException(exception)
        }
    }
}

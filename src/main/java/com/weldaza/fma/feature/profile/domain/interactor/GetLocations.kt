/*
 * Turns a callback-based locations request into a suspend call that resumes through the error or
 * success callback object.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.api.requests.GetLocationsRequest
import app.visit.SuspendUseCase
import com.weldaza.fma.model.Location
import kotlinx.coroutines.suspendCancellableCoroutine

class GetLocations : SuspendUseCase<Unit, List<Location>> {
    override suspend operator fun invoke(params: Unit?): List<Location> =
        suspendCancellableCoroutine { continuation ->
            val request =
                GetLocationsRequest(
                    GetLocationsError(continuation),
                    GetLocationsSuccess(continuation)
                )
            // Cancelling the calling coroutine cancels the request; the handler is registered
            // before execute.
            continuation.invokeOnCancellation { request.cancel() }
            request.execute()
        }
}

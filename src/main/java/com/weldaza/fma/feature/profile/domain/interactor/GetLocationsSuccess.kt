/*
 * Bridges a Volley success callback to a suspended coroutine and resumes it with the response's
 * locations; a null list becomes an empty one, so the caller never receives null.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.android.volley.Response
import com.weldaza.fma.model.GetLocationsResponse
import com.weldaza.fma.model.Location
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes [continuation] with the locations of the response. */
class GetLocationsSuccess(
    private val continuation: Continuation<List<Location>>
) : Response.Listener<GetLocationsResponse> {
    override fun onResponse(response: GetLocationsResponse) {
        continuation.resume(response.locations.orEmpty())
    }
}

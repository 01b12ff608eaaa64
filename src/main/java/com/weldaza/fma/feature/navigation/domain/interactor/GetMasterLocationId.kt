/*
 * Resolves the master location id for a site and saves it in the credentials manager. Locations
 * come from the cache when it holds the site; otherwise a Volley fetch is bridged into the
 * coroutine by the two listener classes, and the result is cached and filtered to the site. A
 * location is then picked by siteLocationId, or taken when it is the only one. Its id, or 0 if
 * none is found, is stored together with the list before being returned. invoke wraps asSuspending
 * in a cold flow.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import com.android.volley.Response
import com.android.volley.VolleyError
import com.galrelor.domain.Location
import credentials.CredentialsManager
import app.database.AppDataCache
import app.database.LocationService
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import params.MasterLocationParams
import app.visit.FlowUseCase
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class GetMasterLocationId(
    private val credentialsManager: CredentialsManager,
    private val locationService: LocationService,
    private val mbCacheService: AppDataCache
) : FlowUseCase<MasterLocationParams, Long> {
    /**
     * A null argument throws here, when invoke is called, not when the flow is collected.
     */
    override fun invoke(masterLocationParams: MasterLocationParams?): Flow<Long> =
        masterLocationParams?.let { params ->
            flow {
                emit(asSuspending(params))
            }
        } ?: throw IllegalArgumentException("Missing arguments")

    suspend fun asSuspending(masterLocationParams: MasterLocationParams): Long {
        var locationsForSite: List<Location>?
        if (mbCacheService.hasLocationsForSite(masterLocationParams.siteId)) {
            locationsForSite = mbCacheService.getLocations(masterLocationParams.siteId)

        } else {
            try {
                // Suspends until one of the listeners resumes the continuation with the fetched
                // list or with the error.
                val locationsForSiteApi = suspendCancellableCoroutine<List<Location>> { continuation ->
                    locationService.fetchLocations(
                        masterLocationParams.siteId,
                        LocationsResponseListener(continuation),
                        LocationsErrorListener(continuation)
                    )
                }
                mbCacheService.cacheLocations(locationsForSiteApi)
                // The cache receives the whole response, while only this filtered copy is used for
                // the choice below.
                locationsForSite =
                    locationsForSiteApi.filter { it.siteId == masterLocationParams.siteId }
            } catch (e: VolleyError) {
                // On failure the list stays null, so no location matches, the id becomes 0 and
                // null is saved as the master locations.
                locationsForSite = null
            }
        }

        val location = when {
            // Example: siteLocationId 5 picks the entry whose siteLocationId is 5; with 0, a
            // one-item list yields that item, and two items yield null.
            masterLocationParams.siteLocationId > 0 -> locationsForSite?.firstOrNull { it.siteLocationId == masterLocationParams.siteLocationId }
            locationsForSite?.size == 1 -> locationsForSite.first()
            else -> null
        }

        val masterLocationId = location?.id ?: 0

        credentialsManager.apply {
            saveMasterLocations(locationsForSite)
            saveMasterLocationId(masterLocationId)
        }

        return masterLocationId.toLong()
    }

    private class LocationsResponseListener(
        private val continuation: CancellableContinuation<List<Location>>
    ) : Response.Listener<Array<Location>> {
        override fun onResponse(locations: Array<Location>) {
            val list = listOf(*locations)
            AppDataCache.getInstance().cacheLocations(list)
            continuation.resume(list)
        }
    }

    private class LocationsErrorListener(
        private val continuation: CancellableContinuation<List<Location>>
    ) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            // The rethrown VolleyError reaches the catch block in asSuspending.
            continuation.resumeWithException(error)
        }
    }
}

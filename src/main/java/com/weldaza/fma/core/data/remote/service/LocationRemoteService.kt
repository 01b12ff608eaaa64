/*
 * Wraps the callback-based location fetch as a suspending call that returns remote locations for
 * one site. The inactive and system flags from the query are passed through unchanged.
 */
package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.LocationRepository
import com.weldaza.fma.core.data.remote.RemoteLocationResponse
import app.database.LocationService
import kotlinx.coroutines.suspendCancellableCoroutine
import netrequest.LocationQuery

internal class LocationRemoteService(private val locationService: LocationService) : LocationRepository {

        /**
         * The flags go through as given, so the remote side decides what each one includes. The
         * listener pair completes the continuation with either the list or a failure.
         */
        override suspend fun getLocations(query: LocationQuery): List<RemoteLocationResponse> =
            suspendCancellableCoroutine { continuation ->
                locationService.fetchLocations(
                    query.siteId,
                    query.includeInactive,
                    query.includeSystem,
                    LocationsListener(continuation),
                    LocationsErrorListener(continuation)
                )
            }
    }

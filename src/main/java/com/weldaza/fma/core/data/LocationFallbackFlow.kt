/*
 * Exposes cached location info with a repository fallback. Collecting it collects the source
 * through a LocationFallbackCollector bound to the given repository and location id.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheResult
import entity.LocationData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.visit.WapLocationInfoEntity

class LocationFallbackFlow(
    private val flow: Flow<CacheResult<LocationData>>,
    private val repository: LocationRepositoryImpl,
    private val locationId: Int
) : Flow<WapLocationInfoEntity> {

    override suspend fun collect(collector: FlowCollector<WapLocationInfoEntity>) {
        // Each upstream result yields exactly one downstream emission, either the mapped hit or
        // the location loaded for locationId.
        flow.collect(
            LocationFallbackCollector(
                collector = collector,
                repository = repository,
                locationId = locationId
            )
        )
    }
}

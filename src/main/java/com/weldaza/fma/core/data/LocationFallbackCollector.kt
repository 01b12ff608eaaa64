package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheResult
import entity.LocationData
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.toDomain
import app.visit.WapLocationInfoEntity

class LocationFallbackCollector(
    private val collector: FlowCollector<WapLocationInfoEntity>,
    private val repository: LocationRepositoryImpl,
    private val locationId: Int
) : FlowCollector<CacheResult<LocationData>> {

    /**
     * Each cache result yields one downstream emission. On a miss it suspends until the repository
     * load for locationId returns.
     */
    override suspend fun emit(value: CacheResult<LocationData>) {
        // If a cache hit is found, map it. If not, load it through the repository.
        val info = when (value) {
            is CacheResult.Hit -> value.value.toDomain()
            else -> repository.getLocationSuspend(locationId)
        }

        collector.emit(info)
    }
}

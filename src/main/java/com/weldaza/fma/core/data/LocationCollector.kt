package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheResult
import entity.LocationData
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.toDomain
import app.visit.WapLocationInfoEntity

class LocationCollector(
    private val collector: FlowCollector<WapLocationInfoEntity>
) : FlowCollector<CacheResult<LocationData>> {
    override suspend fun emit(value: CacheResult<LocationData>) {
        when (value) {
            is CacheResult.Hit -> {
                val info = value.value.toDomain()
                collector.emit(info)
            }
            // Not found in cache
            else -> {
                // Unlike LocationFallbackCollector, a miss is not loaded from the repository, so
                // the exception reaches the collector of LocationFlow.
                throw IllegalStateException("Location info not available in cache")
            }
        }
    }
}

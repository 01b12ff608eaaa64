/*
 * Exposes cached location info as domain entities by collecting the source through
 * LocationCollector, so a cache miss fails collection instead of loading anything.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheResult
import entity.LocationData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.visit.WapLocationInfoEntity

class LocationFlow(private val flow: Flow<CacheResult<LocationData>>) : Flow<WapLocationInfoEntity> {
    override suspend fun collect(collector: FlowCollector<WapLocationInfoEntity>) {
        flow.collect(LocationCollector(collector))
    }
}

/*
 * Exposes cached location lists as entity lists through LocationListCollector, so a cache miss
 * yields an empty list rather than an error or a network load.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheResult
import entity.LocationItemData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.visit.WapLocationEntity

class LocationListFlow(private val flow: Flow<CacheResult<List<LocationItemData>>>) : Flow<List<WapLocationEntity>> {
    override suspend fun collect(collector: FlowCollector<List<WapLocationEntity>>) {
        flow.collect(LocationListCollector(collector))
    }
}

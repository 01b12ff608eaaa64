/*
 * Presents a flow of cached province results as a flow of provinces; each collection collects the
 * upstream through ProvincesFromCacheCollector, which does the mapping, so nothing runs until
 * collected.
 */
package com.weldaza.fma.core.data

import app.visit.Province
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.ProvinceCacheModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProvincesFromCacheFlow(
    private val upstream: Flow<CacheResult<List<ProvinceCacheModel>>>
) : Flow<List<Province>> {
    override suspend fun collect(collector: FlowCollector<List<Province>>) {
        upstream.collect(ProvincesFromCacheCollector(collector))
    }
}

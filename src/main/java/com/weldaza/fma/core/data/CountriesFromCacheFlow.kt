/*
 * Presents a flow of cached country results as a flow of countries; each collection collects the
 * upstream through CountriesFromCacheCollector, which does the mapping, so nothing runs until
 * collected.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.CountryCacheModel
import app.visit.Country
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CountriesFromCacheFlow(
    private val upstream: Flow<CacheResult<List<CountryCacheModel>>>
) : Flow<List<Country>> {
    override suspend fun collect(collector: FlowCollector<List<Country>>) {
        upstream.collect(CountriesFromCacheCollector(collector))
    }
}

/*
 * Wraps a cache-result flow as a flow of settings entities, so that each collect call starts a
 * fresh collection of the source through a new GlobalSettingsCollector.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheResult
import entity.FilterStateRow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.visit.WapGlobalSettingsEntity

class GlobalSettingsFlow(private val flow: Flow<CacheResult<FilterStateRow>>) : Flow<WapGlobalSettingsEntity> {
    override suspend fun collect(collector: FlowCollector<WapGlobalSettingsEntity>) {
        flow.collect(GlobalSettingsCollector(collector))
    }
}

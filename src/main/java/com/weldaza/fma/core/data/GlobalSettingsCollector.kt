/*
 * Converts cached global settings into a flow of settings entities. Each cache hit's row is mapped
 * through RestrictionMapper and emitted downstream, and any other result stops collection with an
 * exception.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheResult
import entity.FilterStateRow
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.RestrictionMapper
import app.visit.WapGlobalSettingsEntity

class GlobalSettingsCollector(
    private val collector: FlowCollector<WapGlobalSettingsEntity>
) : FlowCollector<CacheResult<FilterStateRow>> {
    override suspend fun emit(value: CacheResult<FilterStateRow>) {
        when (value) {
            is CacheResult.Hit -> {
                val settings = RestrictionMapper.toRestrictionModel(value.value)
                collector.emit(settings)
            }

            // Not found in cache
            else -> {
                // The throw cancels the upstream collect and reaches whoever collected
                // GlobalSettingsFlow, and no value is emitted for the miss.
                throw IllegalStateException("Global Settings not found in cache")
            }
        }
    }
}

/*
 * Turns cache results into province lists for a downstream collector: a Hit is mapped through
 * ProvinceMapper and any other result becomes an empty list, so downstream still receives one list
 * per upstream value.
 */
package com.weldaza.fma.core.data

import mappers.ProvinceMapper
import app.visit.Province
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.ProvinceCacheModel
import kotlinx.coroutines.flow.FlowCollector

class ProvincesFromCacheCollector(
    private val collector: FlowCollector<List<Province>>
) : FlowCollector<CacheResult<List<ProvinceCacheModel>>> {
    override suspend fun emit(value: CacheResult<List<ProvinceCacheModel>>) {
        val out = when (value) {
            is CacheResult.Hit -> ProvinceMapper.toProvinces(value.value)
            else -> emptyList()
        }
        collector.emit(out)
    }
}

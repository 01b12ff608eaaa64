/*
 * Adapts a collector of category entities to receive cache results: hits are mapped to program
 * models, and anything else becomes an empty list.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheResult
import entity.CachedCategory
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.ProgramMapper
import model.ServiceCategoryEntity

class CachedCategoriesMapper(
    private val flowCollector: FlowCollector<List<ServiceCategoryEntity>>
) : FlowCollector<CacheResult<List<CachedCategory>>> {
    override suspend fun emit(value: CacheResult<List<CachedCategory>>) {
        when (value) {
            is CacheResult.Hit -> {
                flowCollector.emit(value.value.map { ProgramMapper.toProgramModel(it) })
            }
            else -> {
                // Misses still emit, so downstream gets one list per cache result.
                flowCollector.emit(emptyList())
            }
        }
    }
}

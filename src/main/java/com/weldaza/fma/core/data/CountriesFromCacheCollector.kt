/*
 * Turns cache results into country lists for a downstream collector: a Hit is mapped through
 * CountryMapper and any other result becomes an empty list, so downstream gets one list per
 * upstream value.
 */
package com.weldaza.fma.core.data

import mappers.CountryMapper
import app.visit.Country
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.CountryCacheModel
import kotlinx.coroutines.flow.FlowCollector

class CountriesFromCacheCollector(
    private val collector: FlowCollector<List<Country>>
) : FlowCollector<CacheResult<List<CountryCacheModel>>> {
    override suspend fun emit(value: CacheResult<List<CountryCacheModel>>) {
        val out = when (value) {
            is CacheResult.Hit -> CountryMapper.toCountries(value.value)
            else -> emptyList()
        }
        collector.emit(out)
    }
}

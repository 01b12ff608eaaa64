/*
 * Acts as a suspend function that takes a downstream collector and one cache result and forwards
 * location lists. A hit becomes a single-emission flow of mapped items, while a miss defers to the
 * repository's network loader with the stored params.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheResult
import entity.LocationItemData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import app.mapper.MembershipMapper2
import app.lookup.params.WapLocationsParam
import app.visit.WapLocationEntity

class LocationListFlatMapFunction(
    private val repository: LocationRepositoryImpl,
    private val params: WapLocationsParam
) : suspend (FlowCollector<List<WapLocationEntity>>, CacheResult<List<LocationItemData>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<WapLocationEntity>>, cacheResult: CacheResult<List<LocationItemData>>) {
        // Cached locations are emitted directly; otherwise the repository's loader is used
        val locationsFlow: Flow<List<WapLocationEntity>> = if (cacheResult is CacheResult.Hit) {
            // The flow builder stays cold, so the mapping runs only when emitAll collects it.
            flow {
                emit(cacheResult.value.map { item ->
                    MembershipMapper2.toMembershipModel(item)
                })
            }
        } else {
            repository.getLocationListNetwork(params)
        }
        // emitAll relays every list the chosen flow emits, and invoke returns only after that flow
        // completes.
        collector.emitAll(locationsFlow)
    }
}

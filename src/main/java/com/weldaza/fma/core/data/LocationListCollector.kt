/*
 * Maps cached location lists to WapLocationEntity lists with MembershipMapper2, producing one
 * model per cached item in the same order.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheResult
import entity.LocationItemData
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.MembershipMapper2
import app.visit.WapLocationEntity

class LocationListCollector(
    private val collector: FlowCollector<List<WapLocationEntity>>
) : FlowCollector<CacheResult<List<LocationItemData>>> {
    override suspend fun emit(value: CacheResult<List<LocationItemData>>) {
        when (value) {
            is CacheResult.Hit -> {
                val locations = value.value.map { item ->
                    MembershipMapper2.toMembershipModel(item)
                }
                collector.emit(locations)
            }
            // Not found in cache
            else -> {
                // A miss is not an error here: downstream gets an empty list and cannot tell it
                // apart from a cached empty list.
                collector.emit(listOf<WapLocationEntity>())
            }
        }
    }
}

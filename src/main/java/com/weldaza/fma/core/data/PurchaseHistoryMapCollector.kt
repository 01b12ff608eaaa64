/*
 * Adapts a collector of DatedEntry lists to accept cached purchase-history results, mapping a Hit
 * through toDatedEntry and forwarding any other CacheResult as an empty list.
 */
package com.weldaza.fma.core.data

import app.mapper.toDatedEntry
import app.visit.DatedEntry
import com.weldaza.fma.core.data.cache.CacheResult
import kotlinx.coroutines.flow.FlowCollector
import dto.DateStampDto

class PurchaseHistoryMapCollector(private val collector: FlowCollector<List<DatedEntry>>) :
    FlowCollector<CacheResult<List<DateStampDto>>> {

    /**
     * Exactly one list goes downstream per upstream value, so a miss still reaches the observer.
     */
    override suspend fun emit(value: CacheResult<List<DateStampDto>>) = collector.emit(
        if (value is CacheResult.Hit)
            value.value.map(::toDatedEntry)
        else emptyList<DatedEntry>()
    )
}

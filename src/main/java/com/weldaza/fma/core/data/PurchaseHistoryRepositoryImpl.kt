/*
 * Builds a Flow of purchase-history DatedEntry lists for the requested FetchMode, choosing between
 * the cache, read as CacheResult values, and a one-shot remote fetch. Network fetches map sale
 * items and, unless skipped, write them to the cache, replacing it on page 1 and appending
 * otherwise. A null mode observes the cache and falls back to the network on a miss.
 */
package com.weldaza.fma.core.data

import app.data.repository.FetchMode
import app.data.repository.ListSource
import app.lookup.params.PurchaseHistoryParam
import app.mapper.toDatedEntry
import app.mapping2.toTransactionFilterSettings
import app.visit.DatedEntry
import com.weldaza.fma.core.data.cache.CacheFlowMapper
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.PurchaseHistoryCache
import com.weldaza.fma.core.data.remote.SaleItemRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import mapping.SaleItemMapper
import mapping.toSchedule
import dto.DateStampDto

class PurchaseHistoryRepositoryImpl(
    private val remotePurchaseHistoryService: SaleItemRepository,
    private val cachedPurchaseHistoryService: PurchaseHistoryCache
) : ListSource {

    override fun observeList(
        params: PurchaseHistoryParam,
        fetchMode: FetchMode?
    ): Flow<List<DatedEntry>> = when (fetchMode) {
        is FetchMode.RefreshPolicy -> {
            // forceRefresh is passed as skipCache, so a forced refresh emits fresh data without
            // writing it to the cache.
            getPurchaseHistoryNetwork(params, fetchMode.forceRefresh)
        }

        is FetchMode.CacheOnly -> {
            // Cached entries only; a cache miss yields an empty list
            val cachedHistory = getCachedHistory(params)
            object : Flow<List<DatedEntry>> {
                override suspend fun collect(collector: FlowCollector<List<DatedEntry>>) {
                    cachedHistory.collect(PurchaseHistoryMapCollector(collector))
                }
            }
        }

        is FetchMode.NetworkOnly -> {
            getPurchaseHistoryNetwork(params)
        }

        // Each cache emission switches the source: a Hit is mapped directly, a miss starts a
        // network fetch, and flatMapLatest cancels any fetch still running when the cache emits
        // again.
        null -> getCachedHistory(params).flatMapLatest {
            if (it is CacheResult.Hit) flowOf(it.value.map(::toDatedEntry))
            else getPurchaseHistoryNetwork(params)
        }
    }

    private fun getCachedHistory(params: PurchaseHistoryParam): Flow<CacheResult<List<DateStampDto>>> {
        val settings = params.toTransactionFilterSettings()
        return CacheFlowMapper.toCacheFlow(
            cachedPurchaseHistoryService.observeHistory(settings.siteId, settings.sortOrder)
        )
    }

    private fun getPurchaseHistoryNetwork(
        params: PurchaseHistoryParam,
        skipCache: Boolean = false
    ): Flow<List<DatedEntry>> = flow {
        // The remote call runs when the flow is collected, once per collection, not when
        // observeList is called.
        val items = remotePurchaseHistoryService.getSaleItems(params.toSchedule())
            .map(SaleItemMapper::toDatedEntry)
        if (!skipCache) {
            // Page 1 replaces the site's cached history, dropping older entries; later pages are
            // appended after what is already stored.
            if (params.page == 1) cachedPurchaseHistoryService.replace(params.siteId, items)
            else cachedPurchaseHistoryService.append(params.siteId, items)
        }
        emit(items)
    }
}

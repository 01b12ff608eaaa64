/*
 * Serves a site's subscriber tabs as a flow of ScheduleItem2 lists, reading from GatewayService
 * over the network, from SubscriberTabCache, or both, depending on the fetch mode. Network results
 * are saved to the cache unless skipped, then sorted with SubscriberTabComparator and converted
 * item by item. Cache reads pass through CacheFlowMapper and stay open as a live observation. When
 * no mode is given, the cache is watched and a network fetch fills it whenever it shows no tabs.
 */
package com.weldaza.fma.core.data

import app.data.repository.EntrySource
import app.data.repository.FetchMode
import app.lookup.params.SubscriberTabsParam
import app.mapping2.toConsumerModeSettings
import app.visit.ScheduleItem2
import com.weldaza.fma.core.data.cache.CacheFlowMapper
import com.weldaza.fma.core.data.cache.SubscriberTabCache
import com.weldaza.fma.core.data.remote.service.GatewayService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import mapping.PendingProfileUpdateInteractor

class SubscriberTabRepositoryImpl(
    private val remoteService: GatewayService,
    private val cacheService: SubscriberTabCache
) : EntrySource {

    override fun observeEntries(
        param: SubscriberTabsParam,
        source: FetchMode?
    ): Flow<List<ScheduleItem2>> {
        return when (source) {
            is FetchMode.NetworkOnly -> flow {
                // Clearing first means the observation below starts from an empty cache plus
                // whatever this fetch saves.
                cacheService.clearTabs(param.siteId)
                getSubscriberTabsFromNetwork(param)
                // Emits the cached copy, not the network return value, so the order here comes
                // from the cache's sortOrder rather than the comparator.
                observeCachedSubscriberTabs(param).collect { emit(it) }
            }

            is FetchMode.RefreshPolicy -> flow {
                // One-shot flow; with forceRefresh true the fetched tabs are emitted but not
                // saved.
                emit(getSubscriberTabsFromNetwork(param, saveToCache = !source.forceRefresh))
            }

            is FetchMode.CacheOnly -> {
                observeCachedSubscriberTabs(param)
            }

            null -> {
                // Falls back to the network whenever the cache holds no tabs
                observeCachedSubscriberTabs(param).distinctUntilChanged().onEach { tabsDto ->
                    if (tabsDto.isEmpty()) {
                        // The empty list still passes downstream, so collectors see it before any
                        // fetched tabs; distinctUntilChanged stops repeated empty emissions from
                        // fetching again.
                        getSubscriberTabsFromNetwork(param)
                    }
                }
            }
        }
    }

    private suspend fun getSubscriberTabsFromNetwork(
        param: SubscriberTabsParam,
        saveToCache: Boolean = true
    ): List<ScheduleItem2> {
        val tabListDto = remoteService.fetchSubscriberTabs(
            param.siteId, param.includeConsumerTabs
        ).tabs
        // Saved before sorting, so the cache receives the tabs in server order.
        if (saveToCache) cacheService.saveTabs(param.siteId, tabListDto)
        val sortedList = tabListDto.sortedWith(SubscriberTabComparator())
        return sortedList.map { PendingProfileUpdateInteractor.toScheduleItem(it) }
    }

    private fun observeCachedSubscriberTabs(param: SubscriberTabsParam): Flow<List<ScheduleItem2>> {
        // The site and sort order for the cache query come from settings derived from the param,
        // not directly from param.siteId.
        val consumerModeSettings = param.toConsumerModeSettings()
        return CacheFlowMapper.map(cacheService.observeTabs(consumerModeSettings.siteId, consumerModeSettings.sortOrder))
            .map { tabListDto -> tabListDto.map { PendingProfileUpdateInteractor.toScheduleItem(it) } }
    }
}

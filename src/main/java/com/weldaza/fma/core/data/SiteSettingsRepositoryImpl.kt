/*
 * Serves a site's settings according to a FetchMode, choosing between a local cache and a network
 * call, either as one suspend result or as a flow. Cache reads are classified by CacheFlowMapper
 * as empty, stale or a hit. Empty or stale falls back to a supplied fetch lambda, and stale
 * refreshes the cache first. Network loads run through the delegated executeCoalesced, are
 * unwrapped with SiteSettingsMapper, and are saved to the cache unless skipCache is set.
 */
package com.weldaza.fma.core.data

import app.data.repository.FetchMode
import app.data.repository.SiteSettingsSource
import app.mapper.CacheEntryMapper
import mapper.unwrapOrThrow
import mapping.CacheEntryListMapper
import app.visit.CacheEntryModel
import com.weldaza.fma.core.data.cache.CacheFlowMapper
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.VideoBoundaryCallback
import com.weldaza.fma.core.data.remote.service.ProfileService
import com.weldaza.fma.core.functional.ApiResultMapper
import com.weldaza.fma.core.functional.CoalescenceOwner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class SiteSettingsRepositoryImpl(
    private val networkService: ProfileService,
    private val cacheService: VideoBoundaryCallback,
    private val wrapper: ApiResultMapper,
    private val coalescenceOwner: CoalescenceOwner,
) : SiteSettingsSource, CoalescenceOwner by coalescenceOwner {

    override suspend fun getSiteSettings(
        siteId: String,
        source: FetchMode?
    ): List<CacheEntryModel> {
        return when (source) {
            // CacheOnly never reaches the network: an empty or stale cache yields an empty list.
            FetchMode.CacheOnly -> getSettingsCache(siteId) { emptyList() }
            is FetchMode.RefreshPolicy -> getSettingsNetwork(siteId, source.forceRefresh)
            FetchMode.NetworkOnly -> {
                // Drop the cached settings, then load them again through the default path
                cacheService.refreshSettings(siteId)
                getSiteSettings(siteId, null)
            }
            // Cache first, and a network load only when the cache is empty or stale.
            null -> getSettingsCache(siteId) { getSettingsNetwork(siteId) }
        }
    }

    override fun getSiteSettingsFlow(
        siteId: String,
        source: FetchMode?
    ): Flow<List<CacheEntryModel>> {
        return when (source) {
            FetchMode.CacheOnly -> getSettingsCacheFlow(siteId) { emptyList() }
            is FetchMode.RefreshPolicy -> flow { emit(getSettingsNetwork(siteId, source.forceRefresh)) }
            FetchMode.NetworkOnly -> flow {
                // Inside the cold flow builder, so the refresh runs on each collection rather than
                // when the flow is created.
                cacheService.refreshSettings(siteId)
                emitAll(getSiteSettingsFlow(siteId))
            }
            null -> getSettingsCacheFlow(siteId) { getSettingsNetwork(siteId) }
        }
    }

    private suspend fun getSettingsCache(
        siteId: String,
        fetch: suspend () -> List<CacheEntryModel>
    ): List<CacheEntryModel> {
        return when (val cacheValue = CacheFlowMapper.toCacheResult(cacheService.loadSettings(siteId))) {
            CacheResult.CacheEmpty -> fetch()
            CacheResult.CacheStale -> {
                cacheService.refreshSettings(siteId)
                fetch()
            }
            is CacheResult.Hit -> CacheEntryMapper.toCacheModels(cacheValue.value)
        }
    }

    private fun getSettingsCacheFlow(
        siteId: String,
        fetch: suspend () -> List<CacheEntryModel>
    ): Flow<List<CacheEntryModel>> {
        return CacheFlowMapper
            .toCacheFlow(cacheService.observeSettings(siteId))
            .map(SettingsCacheFlowCollector(fetch))
            .distinctUntilChanged()
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun getSettingsNetwork(
        siteId: String,
        skipCache: Boolean = false
    ): List<CacheEntryModel> {
        // Calls sharing siteId and this name are coalesced; the cast is unchecked because
        // List::class.java carries no element type.
        return executeCoalesced(siteId, List::class.java as Class<List<CacheEntryModel>>, "getSettingsNetwork", null) { _ ->
            wrapper
                .wrap { networkService.getSiteSettings(siteId) }
                .unwrapOrThrow(SiteSettingsMapper(siteId))
                .also {
                    if (!skipCache) {
                        cacheService.saveSettings(siteId, CacheEntryListMapper.toCacheEntries(it))
                    }
                }
        }
    }

}

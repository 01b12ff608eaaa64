/*
 * Serves gender options either from a local cache or from a remote lookup, chosen by the FetchMode
 * passed to fetchSchedule. The cache path builds a key of site id and sort order from the param
 * and sorts the stored rows into hit, stale or empty. The network path maps remote results to
 * options, passing each one's list position, and writes them back to the cache unless told to
 * skip. With a null mode the cache is read first, and any result other than a hit falls through to
 * the network.
 */
package com.weldaza.fma.core.data

import app.mapping2.toGenderSettings
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.GenderOptionsCacheService
import com.weldaza.fma.core.data.remote.LocationRepository
import entity.CachedGenderOption
import entity.isStale
import mapper.toCatalogItem
import mapper.toItem
import mapping.toMembership
import app.visit.GenderOption
import app.lookup.params.FindGenderOptionsParam
import app.data.repository.FetchMode
import app.data.repository.ScheduleSource

internal class GenderOptionsRepositoryImpl(
    private val remoteService: LocationRepository,
    private val cacheService: GenderOptionsCacheService,
) : ScheduleSource {

    override suspend fun fetchSchedule(
        param: FindGenderOptionsParam,
        mode: FetchMode?
    ): List<GenderOption> {
        return when (mode) {
            is FetchMode.CacheOnly -> {
                // In cache-only mode a stale or empty cache returns an empty list and never
                // reaches the network.
                when (val cached = getGenderOptionsCachedSuspend(param)) {
                    is CacheResult.Hit -> cached.value.map { toCatalogItem(it) }
                    else -> emptyList()
                }
            }
            is FetchMode.NetworkOnly -> getGenderOptionsNetworkSuspend(param)
            is FetchMode.RefreshPolicy -> getGenderOptionsNetworkSuspend(param, mode.forceRefresh)
            // No mode given: serve cached options, otherwise load them from the network
            null -> {
                when (val cached = getGenderOptionsCachedSuspend(param)) {
                    is CacheResult.Hit -> cached.value.map { toCatalogItem(it) }
                    else -> getGenderOptionsNetworkSuspend(param)
                }
            }
        }
    }

    private suspend fun getGenderOptionsCachedSuspend(
        param: FindGenderOptionsParam
    ): CacheResult<List<CachedGenderOption>> {
        val cacheKey = param.toGenderSettings()
        val cached = cacheService.getCachedOptions(cacheKey.siteId, cacheKey.sortOrder)
        return when {
            cached == null -> CacheResult.CacheEmpty
            // Staleness is checked before emptiness, so a stale empty list reports CacheStale.
            isStale(cached) -> CacheResult.CacheStale
            cached.isEmpty() -> CacheResult.CacheEmpty
            else -> CacheResult.Hit(cached)
        }
    }

    private suspend fun getGenderOptionsNetworkSuspend(
        param: FindGenderOptionsParam,
        skipCache: Boolean = false
    ): List<GenderOption> {
        val query = toMembership(param)
        val remote = remoteService.getLocations(query)
        // The zero-based position is passed on, so the third remote result gets index 2.
        val options = remote.mapIndexed { index, it ->
            toItem(it, index)
        }
        if (!skipCache) {
            // Rows are stored under param.siteId together with each option's own sortOrder.
            cacheService.saveOptions(options.map { CachedGenderOption(it.id, param.siteId, it.sortOrder, it.name, it.code, it.description) })
        }
        return options
    }
}

/*
 * Serves the user's passes as flows of AccountRecord lists, with the path chosen by FetchMode.
 * Cache reads turn each cache result into mapped records. Network reads fetch remote data, map
 * each item with toInvoice and usually store the list through the cache service. The null mode
 * streams the cache and fetches when it is empty, NetworkOnly fetches first and then streams the
 * cache, and RefreshPolicy emits one network result.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.PassesCacheService
import com.weldaza.fma.core.data.cache.toFlow
import com.weldaza.fma.core.data.remote.ConnectV3Repository
import app.mapper.toMembership
import app.mapping2.toCardFilterSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import mapping.toBooking
import mapping.toInvoice
import app.visit.AccountRecord
import app.lookup.params.FindSubscriptionsParam
import app.data.repository.FeedSource
import app.data.repository.FetchMode

/**
 * Repository for the user's passes, combining the remote service with the local passes cache.
 */
class UserPassesRepositoryImpl(
    private val remoteService: ConnectV3Repository,
    private val cacheService: PassesCacheService
) : FeedSource {

    /**
     * Any result other than a Hit becomes an empty list, so callers cannot tell a miss from an
     * empty cache; with count 20 and page 2 the offset is 40.
     */
    private fun getPassesCache(param: FindSubscriptionsParam): Flow<List<AccountRecord>> {
        val settings = param.toCardFilterSettings()
        // Last argument is the offset: page size times page index.
        return cacheService.getPasses(
            settings.isIncludeInactive,
            settings.sortOrder,
            settings.count,
            settings.count * settings.page
        ).toFlow().map { result ->
            when (result) {
                is CacheResult.Hit -> result.value.map { it.toMembership() }
                else -> emptyList()
            }
        }
    }

    private suspend fun getPassesNetwork(
        param: FindSubscriptionsParam,
        skipCache: Boolean = false,
        saveWithInactive: Boolean = false
    ): List<AccountRecord> {
        val bookingRequest = param.toBooking()
        val feedResponse = remoteService.fetchConnectV3Data(bookingRequest)
        // isActive is the inverse of isIncludeInactive, so a request that includes inactive passes
        // marks every mapped pass inactive.
        val passes =
            feedResponse.items.map { it.toInvoice(isActive = !param.isIncludeInactive) }
        // With skipCache the fetched list is returned without being stored, so later cache reads
        // do not see it.
        if (skipCache) return passes
        cacheService.savePasses(passes, param.isIncludeInactive)
        return passes
    }

    override fun observeFeed(
        findPassesParam: FindSubscriptionsParam,
        source: FetchMode?
    ): Flow<List<AccountRecord>> =
        when (source) {
            // Serve the cache and fetch from the network whenever the cache is empty.
            null -> getPassesCache(findPassesParam)
                .distinctUntilChanged()
                .onEach { cached ->
                    if (cached.isEmpty()) {
                        // The network list is discarded here and the flow emits only cache values;
                        // consecutive equal empty lists are dropped above, so a run of them
                        // triggers one fetch.
                        getPassesNetwork(findPassesParam)
                    }
                }
            is FetchMode.CacheOnly -> getPassesCache(findPassesParam)
            is FetchMode.NetworkOnly -> flow {
                // The fetch and save finish before the cache is collected, and a network failure
                // ends the flow before any cache value is emitted.
                getPassesNetwork(
                    findPassesParam,
                    skipCache = false,
                    saveWithInactive = true
                )
                getPassesCache(findPassesParam).collect { emit(it) }
            }
            is FetchMode.RefreshPolicy -> flow {
                // Emits exactly one list, and a true forceRefresh returns fresh data without
                // saving it.
                emit(
                    getPassesNetwork(
                        findPassesParam,
                        skipCache = source.forceRefresh
                    )
                )
            }
        }
}

/*
 * Serves home module lists for a gym and user by combining a local cache with a remote service.
 * observeList picks a path from the fetch mode: cache only, network then cache, a one-shot network
 * load, or the cache with a network fallback. loadModulesNetwork maps the response and writes it
 * to the cache unless a refresh is forced. Reads and writes both map a null user to 0, so they use
 * the same cache key.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.LocalHomeModuleCache
import com.weldaza.fma.core.data.remote.service.ClubService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import logging.Logger
import app.mapper.toVisit
import app.visit.HomeState
import app.data.repository.FetchMode
import app.data.repository.ObservableCache

class HomeModuleRepositoryImpl(
    private val localHomeModuleCache: LocalHomeModuleCache,
    private val remoteHomeModuleService: ClubService
) : ObservableCache {

    override fun observeList(
        gymId: Long,
        userId: Long?,
        source: FetchMode?
    ): Flow<List<HomeState>> {
        return when (source) {
            is FetchMode.CacheOnly -> observeCachedModules(gymId, userId).map { result ->
                when (result) {
                    is CacheResult.Hit -> result.value
                    // Empty and stale both yield an empty list, and this path never calls the
                    // network.
                    CacheResult.CacheEmpty,
                    CacheResult.CacheStale -> emptyList()
                }
            }
            // Refresh from the network, then keep observing the cache.
            is FetchMode.NetworkOnly -> flow {
                loadModulesNetwork(
                    gymId = gymId,
                    userId = userId
                )
                // Recursing with a null mode hands over to the cache path, so a cache that still
                // reads as empty or stale triggers another network load.
                emitAll(observeList(gymId, userId, null))
            }
            is FetchMode.RefreshPolicy -> flow {
                // Emits once and completes, and with forceRefresh true the result is not saved, so
                // cache observers never see it.
                emit(loadModulesNetwork(gymId, userId, source.forceRefresh))
            }
            // mapLatest cancels an in-flight network load when the cache emits again.
            null -> observeCachedModules(gymId, userId).mapLatest { result ->
                when (result) {
                    CacheResult.CacheEmpty,
                    CacheResult.CacheStale -> loadModulesNetwork(gymId, userId, false)
                    is CacheResult.Hit -> result.value
                }
            }
        }
    }

    override fun clear() {
        localHomeModuleCache.clear()
    }

    private fun observeCachedModules(gymId: Long, userId: Long?): Flow<CacheResult<List<HomeState>>> {
        val normalizedUserId = userId ?: 0L
        return localHomeModuleCache.observeModules(gymId, normalizedUserId)
    }

    private suspend fun loadModulesNetwork(
        gymId: Long,
        userId: Long?,
        forceRefresh: Boolean = false
    ): List<HomeState> {
        val response = remoteHomeModuleService.fetchModules(gymId, userId)
        // A null module list becomes an empty list, which is still saved to the cache.
        val mappedModules = response.modules
            ?.mapNotNull { item ->
                try {
                    // Items with a null module are dropped, and items whose mapping throws are
                    // logged and dropped, so one bad item does not fail the whole list.
                    item.module?.let { wrapper ->
                        toVisit(wrapper)
                    }
                } catch (exception: Exception) {
                    Logger.e(exception, "Failed to map the Home Module")
                    null
                }
            }.orEmpty()

        if (!forceRefresh) {
            localHomeModuleCache.saveModules(
                gymId = gymId,
                userId = userId ?: 0L,
                modules = mappedModules
            )
        }

        return mappedModules
    }
}

/*
 * Holds home screen modules in one state flow of a map keyed by (gymId, userId). Observers receive
 * CacheResult values, and saving or clearing replaces the map, which re-emits to them.
 */
package com.weldaza.fma.core.data.cache

import app.visit.HomeState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/** The home screen modules kept in memory per gym and user. */
class HomeModuleCache {

    private val modules = MutableStateFlow<Map<Pair<Long, Long>, List<HomeState>>>(emptyMap())

    /**
     * distinctUntilChanged drops emissions when only another key's entry changed; an absent or
     * empty list gives CacheEmpty.
     */
    fun observeModules(gymId: Long, userId: Long): Flow<CacheResult<List<HomeState>>> =
        modules
            .map { it[gymId to userId] }
            .distinctUntilChanged()
            .map { CacheFlowMapper.toCacheResult(it) }

    /**
     * Copies the map with this key set, leaving other gyms' and users' modules untouched.
     */
    fun saveModules(gymId: Long, userId: Long, modules: List<HomeState>) {
        this.modules.update { it + ((gymId to userId) to modules) }
    }

    fun clear() {
        modules.value = emptyMap()
    }
}

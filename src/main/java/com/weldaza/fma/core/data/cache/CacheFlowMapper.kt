package com.weldaza.fma.core.data.cache

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Turns what a cache returns (a value, null, or an empty list) into [CacheResult]s. */
object CacheFlowMapper {

    /**
     * Only CacheEmpty or Hit come out of here; CacheStale is never produced.
     */
    fun <T> toCacheResult(cached: T?): CacheResult<T> = when {
        cached == null -> CacheResult.CacheEmpty
        // An empty collection counts the same as null, so a Hit never wraps an empty list.
        cached is Collection<*> && cached.isEmpty() -> CacheResult.CacheEmpty
        else -> CacheResult.Hit(cached)
    }

    fun <T> toCacheFlow(cached: Flow<T?>): Flow<CacheResult<T>> = cached.map { toCacheResult(it) }

    /** The cached list, or an empty list when the cache holds none. */
    fun <T> map(cached: Flow<List<T>?>): Flow<List<T>> = cached.map { it.orEmpty() }
}

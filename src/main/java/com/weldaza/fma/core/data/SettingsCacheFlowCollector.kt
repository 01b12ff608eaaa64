/*
 * Turns a cache lookup into settings models. A hit is mapped directly, while an empty or stale
 * cache falls back to the onCacheMiss loader, and its result is returned unchanged.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheEntry
import com.weldaza.fma.core.data.cache.CacheResult
import mapper.toCacheModels
import app.visit.CacheEntryModel

class SettingsCacheFlowCollector(
    private val onCacheMiss: suspend () -> List<CacheEntryModel>,
) : suspend (CacheResult<List<CacheEntry>>) -> List<CacheEntryModel> {

    override suspend operator fun invoke(cache: CacheResult<List<CacheEntry>>): List<CacheEntryModel> {
        when (cache) {
            CacheResult.CacheEmpty, CacheResult.CacheStale -> return onCacheMiss()
            is CacheResult.Hit -> return cache.value.toCacheModels()
        }
    }
}

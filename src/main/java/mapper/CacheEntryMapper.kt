/*
 * Extension that hands a cache item list to CacheEntryMapper.toCacheModels.
 */
package mapper

import app.mapper.CacheEntryMapper
import com.weldaza.fma.core.data.cache.CacheItem

fun List<CacheItem>.toCacheModels() = CacheEntryMapper.toCacheModels(this)

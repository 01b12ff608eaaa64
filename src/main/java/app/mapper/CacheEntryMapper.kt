/*
 * Converts cache items into cache entry models by dispatching on the item's variant and passing
 * key, data and timestamp unchanged to the matching factory. The list helper reuses the
 * single-item conversion.
 */
package app.mapper

import app.visit.CacheEntryModel
import com.weldaza.fma.core.data.cache.CacheItem

object CacheEntryMapper {
    fun toCacheModel(item: CacheItem): CacheEntryModel {
        // The when has no else branch, so a new CacheItem subtype will not compile until it gets
        // its own branch here.
        return when (item) {
            is CacheItem.Timed -> CacheEntryModel.createTimed(
                key = item.key,
                data = item.data,
                timestamp = item.timestamp
            )

            is CacheItem.Basic -> CacheEntryModel.createBasic(
                key = item.key,
                data = item.data,
                timestamp = item.timestamp
            )

            is CacheItem.Other -> CacheEntryModel.createOther(
                key = item.key,
                data = item.data,
                timestamp = item.timestamp
            )
        }
    }

    /**
     * Output keeps input order and size, and an empty list gives an empty list.
     */
    fun toCacheModels(list: List<CacheItem>): List<CacheEntryModel> {
        return list.map { toCacheModel(it) }
    }
}

package mapping

import app.visit.CacheEntryModel
import com.weldaza.fma.core.data.cache.CacheItem

/** Maps site settings to the cache's items (Boolean, Int and String settings). */
object CacheEntryListMapper {
    /**
     * This when is used as a value, so it must be exhaustive. A new CacheEntryModel kind needs a
     * branch here.
     */
    fun toCacheEntries(settings: List<CacheEntryModel>): List<CacheItem> = settings.map {
        when (it) {
            is CacheEntryModel.BooleanSetting -> CacheItem.Timed(it.siteId, it.name, it.value)
            is CacheEntryModel.IntSetting -> CacheItem.Basic(it.siteId, it.name, it.value)
            is CacheEntryModel.StringSetting -> CacheItem.Other(it.siteId, it.name, it.value)
        }
    }
}

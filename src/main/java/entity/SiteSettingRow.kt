package entity

import androidx.room.Entity
import com.weldaza.fma.core.data.cache.CacheItem

/** A cached site setting: the one of [booleanValue], [intValue] and [stringValue] that is set holds its value. */
@Entity(tableName = "site_setting", primaryKeys = ["siteId", "name"])
data class SiteSettingRow(
    val siteId: String,
    val name: String,
    val booleanValue: Boolean?,
    val intValue: Int?,
    val stringValue: String?
) {
    /**
     * Checked boolean first, then int; a row with neither becomes Other, holding an empty string
     * when stringValue is null.
     */
    fun toCacheItem(): CacheItem = when {
        booleanValue != null -> CacheItem.Timed(siteId, name, booleanValue)
        intValue != null -> CacheItem.Basic(siteId, name, intValue)
        else -> CacheItem.Other(siteId, name, stringValue.orEmpty())
    }
}

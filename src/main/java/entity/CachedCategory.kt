package entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/** A cached service category of the site [siteOriginId]. */
@Entity(tableName = "service_category", primaryKeys = ["masterLocationId", "siteOriginId"])
data class CachedCategory(
    val masterLocationId: Long,
    val siteOriginId: Long,
    @ColumnInfo(name = "name") val programUuid: String,
    val type: String,
    val timestamp: Long = System.currentTimeMillis()
)

package entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/** A cached gender option of the site [siteId]. */
@Entity(tableName = "gender_option", primaryKeys = ["id", "siteId"])
data class CachedGenderOption(
    val id: Int,
    val siteId: Int,
    val sortOrder: Int,
    @ColumnInfo(name = "gender_option_name") val name: String,
    val code: String,
    val description: String,
    val timestamp: Long = System.currentTimeMillis()
)

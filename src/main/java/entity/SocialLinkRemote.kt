package entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A cached social link of the gym [visitTypeId]. */
@Entity(tableName = "wap_location_info_links")
data class SocialLinkRemote(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "link_id") val id: Long,
    @ColumnInfo(name = "id") val visitTypeId: Int,
    val name: String,
    val url: String
)

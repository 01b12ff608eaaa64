package entity

import androidx.room.Entity

/** A cached staff member of the site [siteId]. */
@Entity(tableName = "staff", primaryKeys = ["id", "siteId"])
data class StaffRemote(
    val id: Long,
    val siteId: String,
    val firstName: String,
    val lastName: String,
    val bio: String,
    val imageUrl: String,
    val isMale: Boolean,
    val timestamp: Long = System.currentTimeMillis()
)

package entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A cached site the user belongs to. */
@Entity(tableName = "user_site")
data class ReservationRemote(
    @PrimaryKey val id: Long,
    val siteId: Int,
    val name: String,
    val siteClientId: Int
)

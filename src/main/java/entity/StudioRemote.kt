package entity

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.entity.SettingsRemote

/** The cached info of a gym location. */
@Entity(tableName = "wap_location_info")
data class StudioRemote(
    @PrimaryKey val id: Int,
    val siteId: Long,
    val locationId: Int,
    val name: String,
    val address1: String,
    val address2: String,
    val comments: String,
    val phone: String,
    val email: String,
    val website: String,
    val businessHoursMonday: String,
    val businessHoursTuesday: String,
    val businessHoursWednesday: String,
    val businessHoursThursday: String,
    val businessHoursFriday: String,
    val businessHoursSaturday: String,
    val businessHoursSunday: String,
    val latitude: Double,
    val longitude: Double,
    val fitmetrixButtonLabel: String,
    val fitmetrixUrl: String,
    @Embedded val settings: SettingsRemote
)

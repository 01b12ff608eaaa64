package entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A cached gym location of the location list. */
@Entity(tableName = "wap_location")
data class LocationItemData(
    @PrimaryKey val id: Long,
    @ColumnInfo(name = "location_name") val name: String,
    @ColumnInfo(name = "country") val countryCode: String,
    @ColumnInfo(name = "state") val provinceCode: String,
    @ColumnInfo(name = "city") val cityName: String,
    val siteId: Long,
    val geoId: Long,
    val isChecked: Boolean
)

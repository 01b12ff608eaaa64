package entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A cached country. */
@Entity(tableName = "country")
data class LocalDateValue(
    @PrimaryKey val id: Int,
    val name: String,
    val code: String,
    val temperatureScale: String
)

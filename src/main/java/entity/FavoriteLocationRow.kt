package entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The id of a location the user marked as favourite. */
@Entity(tableName = "favorite_location")
data class FavoriteLocationRow(
    @PrimaryKey val id: Long
)

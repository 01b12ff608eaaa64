package entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A cached province of a country. */
@Entity(tableName = "province")
data class RemoteItem(
    @PrimaryKey val id: Int,
    val countryId: Int,
    val name: String,
    val code: String
)

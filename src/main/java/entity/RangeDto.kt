package entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/** A cached promo group of the gym [visitTypeId]. */
@Entity(tableName = "wap_promo_groups", primaryKeys = ["id", "promo_group_gym_id"])
data class RangeDto(
    val id: Long,
    val name: String,
    @ColumnInfo(name = "promo_group_gym_id") val visitTypeId: Int
)

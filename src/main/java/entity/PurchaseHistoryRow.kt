package entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A cached purchase of the site [siteId]: its title, the purchase time in epoch millis, and the location. */
@Entity(tableName = "purchase_history")
data class PurchaseHistoryRow(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "row_id") val rowId: Long = 0,
    val title: String,
    @ColumnInfo(name = "sale_date") val saleDate: Long,
    val location: String,
    @ColumnInfo(name = "site_id") val siteId: String?,
    val price: Double = 0.0
)

package cache

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A cached pass or membership of the user; dates are ISO date-time strings. */
@Entity(tableName = "passes")
data class AccountRow(
    @PrimaryKey val id: Long,
    val membershipId: Long,
    val name: String,
    @ColumnInfo(name = "is_active") val active: Boolean,
    @ColumnInfo(name = "expiration_date") val expirationDate: String,
    val activatedDate: String,
    @ColumnInfo(name = "payment_date") val paymentDate: String,
    val trial: Boolean,
    val total: Int,
    val remaining: Int,
    val used: Int,
    val programType: String,
    val description: String,
    val paymentId: Int,
    val invoiceId: Int
)

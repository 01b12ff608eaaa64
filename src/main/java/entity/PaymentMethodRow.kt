package entity

import androidx.room.Entity

/** A cached payment method of the site [siteId]. */
@Entity(tableName = "payment_method", primaryKeys = ["id", "siteId"])
data class PaymentMethodRow(
    val id: String,
    val siteId: Int,
    val type: String,
    val balance: String,
    val position: Int,
    val token: String,
    val cardType: String,
    val lastFour: String,
    val expirationDate: String,
    val storedCardId: Long,
    val cardNumber: String
)

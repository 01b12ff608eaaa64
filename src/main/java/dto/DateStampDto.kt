package dto

/** A cached purchase history item: its title, the purchase time in epoch millis, and the location. */
data class DateStampDto(
    val id: String,
    val timestamp: Long,
    val value: String,
    val price: Double = 0.0
)

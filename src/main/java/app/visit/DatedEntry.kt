package app.visit

import java.math.BigDecimal
import java.util.Date

/** An item of the purchase history. */
data class DatedEntry(
    val title: String,
    val date: Date,
    val location: String,
    val price: BigDecimal = BigDecimal.ZERO
)

/*
 * Maps a purchased item to a history entry, with a null description, location or price falling
 * back to empty or zero.
 */
package mapping

import app.visit.DatedEntry
import com.weldaza.fma.model.SaleItem

/** Maps purchases (SOAP GetClientPurchases) to purchase history entries. */
object SaleItemMapper {
    fun toDatedEntry(item: SaleItem): DatedEntry {
        val sale = item.sale
        // Uses the sale's date-time before its date. With neither, or with no sale at all, the
        // mapping throws.
        return DatedEntry(
            title = item.description.orEmpty(),
            date = sale?.saleDateTime ?: sale?.saleDate
                ?: throw IllegalStateException("Purchase without a sale date"),
            location = sale?.location?.name.orEmpty(),
            price = (item.price ?: 0.0).toBigDecimal()
        )
    }
}

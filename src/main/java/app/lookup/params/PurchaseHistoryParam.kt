/*
 * Describes one page of a user's purchase history at a site, with an optional date range and an
 * ordered list of column and flag pairs. equals and hashCode cover all seven fields.
 */
package app.lookup.params

import app.visit.TransactionColumn
import java.util.Date

class PurchaseHistoryParam(
    val userId: Long,
    val siteId: String,
    val fromDate: Date?,
    val toDate: Date?,
    val page: Int,
    val pageSize: Int,
    val sortOrder: List<Pair<TransactionColumn,Boolean>>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurchaseHistoryParam) return false

        if (userId != other.userId) return false
        if (siteId != other.siteId) return false
        // Date equality compares the exact instant, so two dates on the same day but at different
        // times differ.
        if (fromDate != other.fromDate) return false
        if (toDate != other.toDate) return false
        if (page != other.page) return false
        if (pageSize != other.pageSize) return false
        if (sortOrder != other.sortOrder) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + siteId.hashCode()
        // A null date hashes to 0, and equals treats two nulls as equal.
        result = 31 * result + (fromDate?.hashCode() ?: 0)
        result = 31 * result + (toDate?.hashCode() ?: 0)
        result = 31 * result + page
        result = 31 * result + pageSize
        // List hashing and equality follow element order, so the same columns listed in a
        // different order make a different request.
        result = 31 * result + sortOrder.hashCode()
        return result
    }

    override fun toString(): String {
        return "FindPurchaseHistoryParam(userId=$userId, siteId=$siteId, fromDate=$fromDate, toDate=$toDate, page=$page, pageSize=$pageSize, sortOrder=$sortOrder)"
    }

    /**
     * Empty companion lets companion extensions be declared on this class.
     */
    companion object
}

package netrequest

import java.util.Date

/** A client's purchases (SOAP GetClientPurchases) in a date range, one page at a time. */
data class SaleItemQuery(
    val siteId: String,
    val clientId: Long,
    val startDate: Date?,
    val endDate: Date?,
    val page: Int,
    val pageSize: Int
)

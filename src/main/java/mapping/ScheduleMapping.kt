/*
 * Copies the site, user, date range and paging values into a SaleItemQuery.
 */
package mapping

import app.lookup.params.PurchaseHistoryParam
import netrequest.SaleItemQuery

fun PurchaseHistoryParam.toSchedule() = SaleItemQuery(siteId, userId, fromDate, toDate, page, pageSize)

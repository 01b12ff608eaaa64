/*
 * Turns a purchase history parameter into transaction filter settings. pageSize becomes count, and
 * each sort column is mapped through toTransactionColumnPair in order.
 */
package app.mapping2

import app.lookup.params.PurchaseHistoryParam
import app.settings.TransactionFilterSettings

fun PurchaseHistoryParam.toTransactionFilterSettings(): TransactionFilterSettings =
    TransactionFilterSettings(
        siteId     = siteId,
        page       = page,
        count      = pageSize,
        sortOrder   = sortOrder.map { (col, enabled) ->
            col.toTransactionColumnPair(enabled)
        }
    )

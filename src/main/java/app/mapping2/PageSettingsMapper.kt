/*
 * Turns a payment methods lookup into a cache query. The site id is kept, and each sort column is
 * mapped through toPageColumnPair in list order.
 */
package app.mapping2

import app.lookup.params.FindPaymentMethodsParam
import app.settings.CacheQuery
import app.visit.PageColumn

fun FindPaymentMethodsParam.toPageSettings(): CacheQuery =
    CacheQuery(
        siteId    = siteId,
        sortOrder = sortOrder.map { (col, enabled) ->
            col.toPageColumnPair(enabled)
        }
    )

/*
 * Converts a subscription lookup parameter into card filter settings. Paging values and the
 * inactive flag are copied as they are. Each sort entry's column is replaced by a text column
 * name, and the list order is kept.
 */
package app.mapping2

import app.lookup.params.FindSubscriptionsParam
import app.settings.CardFilterSettings
import app.visit.CardColumn

fun FindSubscriptionsParam.toCardFilterSettings(): CardFilterSettings =
    CardFilterSettings(
        isIncludeInactive = isIncludeInactive,
        page              = page,
        count             = count,
        sortOrder         = sortOrder.map { (col, asc) ->
            col.toCardColumnPair(asc)
        }
    )

fun CardColumn.toCardColumnPair(enabled: Boolean): Pair<String, Boolean> =
    when (this) {
        CardColumn.ID              -> "id" to enabled
        CardColumn.EXPIRATION_DATE -> "expiration_date" to enabled
        CardColumn.PAYMENT_DATE    -> "payment_date" to enabled
        // STATUS sorts on is_active, and the Boolean passes through unchanged.
        CardColumn.STATUS          -> "is_active" to enabled
    }

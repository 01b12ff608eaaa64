/*
 * Builds consumer mode settings from a subscriber tabs parameter. The site id is copied, and each
 * sort entry's column is swapped for its text name in list order.
 */
package app.mapping2

import app.lookup.params.SubscriberTabsParam
import app.settings.ConsumerModeSettings
import app.visit.ConsumerModeColumn

fun SubscriberTabsParam.toConsumerModeSettings(): ConsumerModeSettings =
    ConsumerModeSettings(
        siteId    = siteId,
        sortOrder = sortOrder.map { (col, enabled) ->
            col.toConsumerModeColumnPair(enabled)
        }
    )

fun ConsumerModeColumn.toConsumerModeColumnPair(enabled: Boolean): Pair<String, Boolean> =
    when (this) {
        // ID maps to tab_id here, not to plain id.
        ConsumerModeColumn.ID         -> "tab_id"            to enabled
        ConsumerModeColumn.NAME       -> "consumer_mode_name" to enabled
        ConsumerModeColumn.SORT_ORDER -> "sort_order"        to enabled
    }

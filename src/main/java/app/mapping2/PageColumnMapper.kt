package app.mapping2

import app.visit.PageColumn

/** Map [PageColumn] → (columnName, enabled) of the payment_method table; the studio is the row's site. */
fun PageColumn.toPageColumnPair(enabled: Boolean): Pair<String, Boolean> =
    when (this) {
        // Sorting by studio orders by site id, not by studio name.
        PageColumn.STUDIO_NAME -> "siteId" to enabled
        PageColumn.TYPE        -> "type" to enabled
    }

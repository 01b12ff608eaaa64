/*
 * Builds a category query from the service categories parameter with its site id. Each typed
 * column, name or type, is mapped to the matching text column name, and its flag is kept.
 */
package app.mapping2

import app.lookup.params.ServiceCategoriesParam
import app.settings.CategoryQuery
import app.visit.TypedColumn

fun ServiceCategoriesParam.toTypedFilterSettings(): CategoryQuery =
    CategoryQuery(
        siteId = siteId,
        sortOrder = sortOrder.map { (column, enabled) ->
            column.toTypedColumnPair(enabled)
        }
    )

fun TypedColumn.toTypedColumnPair(enabled: Boolean): Pair<String, Boolean> =
    when (this) {
        TypedColumn.NAME -> "name" to enabled
        TypedColumn.TYPE -> "type" to enabled
    }

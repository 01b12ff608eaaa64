/*
 * Builds a country query holding only the sort entries. Each sort column is mapped to id or name
 * text, with its Boolean unchanged and in the same order.
 */
package app.mapping2

import app.lookup.params.FindCountriesParam
import app.settings.CountryQuery
import app.visit.SortColumn

fun FindCountriesParam.toSortSettings(): CountryQuery =
    CountryQuery(
        sortOrder = sortOrder.map { (column, asc) ->
            column.toSortColumnPair(asc)
        }
    )

fun SortColumn.toSortColumnPair(enabled: Boolean): Pair<String, Boolean> =
    when (this) {
        SortColumn.ID -> "id" to enabled
        SortColumn.NAME -> "name" to enabled
    }

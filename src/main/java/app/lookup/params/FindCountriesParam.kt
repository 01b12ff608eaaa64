/*
 * Builds an optional Country comparator from ordered (column, ascending) pairs. Each pair becomes
 * one comparator, and they are chained with then, so later pairs only break ties left by earlier
 * ones. An empty list yields a null comparator.
 */
package app.lookup.params

import app.visit.Country
import app.visit.SortColumn

data class FindCountriesParam(val sortOrder: List<Pair<SortColumn, Boolean>> = listOf()) {

    val comparator = sortOrder
        .map {
            if (it.second) CountryAscendingComparator(it)
            else CountryDescendingComparator(it)
        }
        .reduceOrNull { acc, comparator -> acc.then(comparator) }
}

private class CountryDescendingComparator(val pair: Pair<SortColumn, Boolean>) : Comparator<Country> {

    override fun compare(o1: Country, o2: Country): Int {

        // Descending order comes from swapping the arguments. compareValues treats null as smaller
        // than any value.
        return compareValues(
            o2.getByColumn(pair.first),
            o1.getByColumn(pair.first)
        )
    }
}

private class CountryAscendingComparator(val pair: Pair<SortColumn, Boolean>) : Comparator<Country> {

    override fun compare(o1: Country, o2: Country): Int {

        return compareValues(
            o1.getByColumn(pair.first),
            o2.getByColumn(pair.first)
        )
    }
}

private fun Country.getByColumn(
    column: SortColumn
): Comparable<*>? = when (column) {
    SortColumn.ID -> this.id
    SortColumn.NAME -> this.name
}

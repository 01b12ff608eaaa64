/*
 * Turns ordered (ProfileColumn, ascending) pairs for a country's provinces into one Province
 * comparator. Each pair maps to an ascending or descending comparator, and they are chained with
 * then, so the first pair decides and later ones only break ties. With no pairs, comparator is
 * null.
 */
package app.lookup.params

import app.visit.Country
import app.visit.Province
import app.visit.ProfileColumn

data class FindProvincesParam(
    val country: Country,
    val sortOrder: List<Pair<ProfileColumn, Boolean>> = listOf()
) {

    val comparator = sortOrder
        .map {
            if (it.second) ProvinceAscendingComparator(it)
            else ProvinceDescendingComparator(it)
        }
        .reduceOrNull { acc, comparator -> acc.then(comparator) }
}

private class ProvinceDescendingComparator(
    val pair: Pair<ProfileColumn, Boolean>
) : Comparator<Province> {

    /**
     * Passing o2 before o1 reverses the natural order.
     */
    override fun compare(o1: Province, o2: Province): Int {

        return compareValues(
            o2.getByColumn(pair.first),
            o1.getByColumn(pair.first)
        )
    }
}

private class ProvinceAscendingComparator(
    val pair: Pair<ProfileColumn, Boolean>
) : Comparator<Province> {

    override fun compare(o1: Province, o2: Province): Int {

        return compareValues(
            o1.getByColumn(pair.first),
            o2.getByColumn(pair.first)
        )
    }
}

/**
 * Both sides read the same column, so values of one type are compared.
 */
private fun Province.getByColumn(
    column: ProfileColumn
): Comparable<*>? = when (column) {
    ProfileColumn.ID -> this.id
    ProfileColumn.NAME -> this.name
}

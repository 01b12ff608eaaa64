package com.weldaza.fma.core.data

/** Orders fetched regions with the query's comparator, when it has one. */
object RegionListMerger {
    /**
     * Without a comparator the list is returned as given, in fetched order.
     */
    fun <T> merge(regions: List<T>, comparator: Comparator<T>?): List<T> =
        if (comparator != null) regions.sortedWith(comparator) else regions
}

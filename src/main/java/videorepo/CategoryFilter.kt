package videorepo

sealed class CategoryFilter {

    /**
     * The video sort keys, each with its ascending flag.
     */
    abstract fun sortKeys(): List<Pair<SortField, Boolean>>

    /**
     * sortKeys returns the given pairs unchanged and in their given order.
     */
    data class ByStatus(val sortFilters: List<Pair<SortField, Boolean>>) : CategoryFilter() {
        override fun sortKeys(): List<Pair<SortField, Boolean>> = sortFilters
    }
}

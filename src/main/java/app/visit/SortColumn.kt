package app.visit

/** Sort columns of the cached countries. */
enum class SortColumn {
    /**
     * Reordering the entries changes their ordinals and their natural compareTo order.
     */
    ID, NAME
}

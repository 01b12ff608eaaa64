package app.visit

/** Sort columns of the cached service categories. */
enum class TypedColumn {
    /**
     * Picks the column the cached service categories sort by.
     */
    NAME, TYPE
}

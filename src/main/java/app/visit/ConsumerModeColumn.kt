package app.visit

/** Sort columns of the cached subscriber tabs. */
enum class ConsumerModeColumn {
    /**
     * Entry order sets ordinal(), so reordering entries changes their ordinal values.
     */
    ID, NAME, SORT_ORDER
}

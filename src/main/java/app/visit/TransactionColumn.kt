package app.visit

/** Sort columns of the cached purchase history. */
enum class TransactionColumn {
    /**
     * This is the only column, so purchase history sorts only by sale date.
     */
    SALE_DATE
}

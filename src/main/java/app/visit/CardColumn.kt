package app.visit

/** Sort columns of the cached passes. */
enum class CardColumn {
    /**
     * Entry order sets ordinal(), so reordering entries changes their ordinal values.
     */
    ID, EXPIRATION_DATE, PAYMENT_DATE, STATUS
}

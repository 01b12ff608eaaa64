package app.visit

/** Sort columns of the cached provinces. */
enum class ProfileColumn {
    /**
     * Entry order sets ordinal(), so reordering entries changes their ordinal values.
     */
    ID, NAME
}

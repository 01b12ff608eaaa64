package app.visit

/** Sort columns of the cached payment methods. */
enum class PageColumn {
    /**
     * Entry order sets ordinal(), so reordering entries changes their ordinal values.
     */
    STUDIO_NAME, TYPE
}

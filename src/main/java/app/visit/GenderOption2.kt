package app.visit

/** Sort columns of the cached gender options. */
enum class GenderOption2 {
    /**
     * Entry order sets ordinal(), so reordering entries changes their ordinal values.
     */
    ID, NAME
}

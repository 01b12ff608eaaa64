package app.visit

/** Sort order of the service categories. */
enum class ServiceCategoryType {
    /**
     * Reordering the entries changes their ordinals and their natural compareTo order.
     */
    ALPHABETICALLY, PRICE_ASCENDING, PRICE_DESCENDING
}

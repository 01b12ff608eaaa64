package app.visit

/**
 * Wraps a single name.
 */
data class NamedItemModel(
    val name: String
)

package app.settings

/** Cache query for a page of passes: (column name, ascending) pairs. */
data class CardFilterSettings(
    val isIncludeInactive: Boolean,
    val page: Int,
    val count: Int,
    val sortOrder: List<Pair<String, Boolean>>
)

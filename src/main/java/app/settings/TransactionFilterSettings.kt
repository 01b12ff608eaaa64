package app.settings

/** Cache query for a page of purchase history: (column name, ascending) pairs. */
data class TransactionFilterSettings(
    val siteId: String,
    val page: Int,
    val count: Int,
    val sortOrder: List<Pair<String, Boolean>>
)

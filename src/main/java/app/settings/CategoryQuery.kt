package app.settings

/** Cache query for a site's service categories: (column name, ascending) pairs. */
data class CategoryQuery(
    val siteId: Long,
    val sortOrder: List<Pair<String, Boolean>>
)

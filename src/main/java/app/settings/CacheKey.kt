package app.settings

/** Cache query for a site's gender options: (column name, ascending) pairs. */
data class CacheKey(
    val siteId: Int,
    val sortOrder: List<Pair<String, Boolean>>
)

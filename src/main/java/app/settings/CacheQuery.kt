package app.settings

/** Cache query for a site's payment methods: (column name, ascending) pairs. */
data class CacheQuery(
    val siteId: Int,
    val sortOrder: List<Pair<String, Boolean>>
)

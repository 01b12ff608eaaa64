package app.settings

/** Cache query for a site's subscriber tabs: (column name, ascending) pairs. */
data class ConsumerModeSettings(
    val siteId: Long,
    val sortOrder: List<Pair<String, Boolean>>
)

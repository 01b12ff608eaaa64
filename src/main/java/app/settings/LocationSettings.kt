package app.settings

/** Cache query for locations: page size and (column name, ascending) pairs. */
data class LocationSettings(
    val pageSize: Int,
    val sortOrder: List<Pair<String, Boolean>>
)

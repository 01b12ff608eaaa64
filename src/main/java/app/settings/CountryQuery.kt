package app.settings

/** Cache query for countries: (column name, ascending) pairs. */
data class CountryQuery(
    val sortOrder: List<Pair<String, Boolean>>
)

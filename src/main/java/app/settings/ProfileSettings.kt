package app.settings

import app.region.LocalDateValue

/** Cache query for the provinces of a country: (column name, ascending) pairs. */
data class ProfileSettings(
    val region: LocalDateValue,
    val sortOrder: List<Pair<String, Boolean>>
)

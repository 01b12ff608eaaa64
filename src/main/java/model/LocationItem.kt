package model

import app.visit.WapLocationEntity

/** What the quick location picker shows: the selected location, the others, and whether to show them as a list. */
data class LocationItem(
    val selected: WapLocationEntity,
    val locations: List<WapLocationEntity>,
    val showList: Boolean
)

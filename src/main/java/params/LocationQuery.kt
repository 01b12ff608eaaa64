package params

import app.visit.AddressField

/** Which of the owner's locations to list: at most [count] of them, sorted by [sortOrder] (field to ascending). */
data class LocationQuery(
    val count: Int? = null,
    val sortOrder: List<Pair<AddressField, Boolean>> = emptyList()
)

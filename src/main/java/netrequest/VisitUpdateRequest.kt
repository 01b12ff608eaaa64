package netrequest

/** Body of a visit update: marks the visit as signed in (checked in). */
data class VisitUpdateRequest(
    val id: Long,
    val signedIn: Boolean = true
)

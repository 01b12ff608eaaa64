package netrequest

/** A site's gender options, optionally with the inactive and the system ones. */
data class LocationQuery(
    val siteId: Int,
    val includeInactive: Boolean,
    val includeSystem: Boolean
)

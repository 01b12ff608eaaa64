package params

/** A location and whether it is currently marked as a favorite. */
data class LocationStatusRequest(val locationId: Long, val isFavorite: Boolean)

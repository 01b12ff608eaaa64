package params

/** The location to select. */
data class LocationIdRequest(val locationId: Long)

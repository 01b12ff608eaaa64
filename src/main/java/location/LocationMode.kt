package location

/**
 * LocationMode: Specifies whether a single location is used.
 */
data class LocationMode(val isSingleLocation: Boolean)

package dto

/** The site and location a schedule instance belongs to, with its time zone id. */
data class ZoneDto(
    val siteId: Long? = null,
    val siteName: String? = null,
    val locationId: Long? = null,
    val locationName: String? = null,
    val timeZoneId: String? = null
)

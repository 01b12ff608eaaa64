package app.visit

import java.time.ZoneId

/**
 * Each location carries its own zone.
 */
data class HomeLocation(
    val siteId: Long,
    val locationId: Long,
    val locationName: String,
    val siteName: String,
    val zoneId: ZoneId
) {
    /** The site, which the class and appointment screens take as the location of a visit. */
    val id: Long
        get() = siteId
}

package app.visit

import java.time.ZoneId

data class HomeLocation(
    val siteId: Long,
    val locationId: Long,
    val locationName: String,
    val siteName: String,
    val zoneId: ZoneId
)

package app.mapper

import app.visit.HomeLocation
import dto.ZoneDto
import java.time.ZoneId

/** Maps a [ZoneDto] onto a [HomeLocation]; an unknown or invalid time zone falls back to the system default. */
internal fun toZonedWindow(dto: ZoneDto?): HomeLocation = HomeLocation(
    siteId = dto?.siteId ?: 0L,
    locationId = dto?.locationId ?: 0L,
    locationName = dto?.locationName ?: "",
    siteName = dto?.siteName ?: "",
    zoneId = dto?.timeZoneId?.let {
        // ZoneId.of throws for malformed or unknown IDs. Any such exception, like a null ID, falls
        // back to the system default zone.
        try {
            ZoneId.of(it)
        } catch (e: Exception) {
            ZoneId.systemDefault()
        }
    } ?: ZoneId.systemDefault()
)

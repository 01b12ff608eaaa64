package format

import app.format.getShortZoneNameFormatter
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime

// The profile schedule's visit texts (ProfileViewStateMapper), on app.format's formatters.

/** The length of a visit: "45 minutes", or "45 min" when [compact]. */
fun formatDurationBetween(start: ZonedDateTime, end: ZonedDateTime, compact: Boolean = false): String {
    // Compact mode rounds down to whole minutes: 2,700 s and 2,759 s both give "45 min".
    val seconds = Duration.between(start, end).seconds
    return if (compact) "${seconds / 60} min" else app.format.formatDuration(seconds)
}

/** The short name of the zone [zoneId] at [instant], e.g. "CST". */
fun formatInstant(instant: Instant, zoneId: String): String =
    instant.atZone(ZoneId.of(zoneId)).format(getShortZoneNameFormatter())

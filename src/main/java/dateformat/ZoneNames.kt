package dateformat

import app.format.getShortZoneNameFormatter
import java.time.ZonedDateTime

/** The short name of the time zone of [dateTime], e.g. "PST". */
fun shortZoneName(dateTime: ZonedDateTime): String = dateTime.format(getShortZoneNameFormatter())

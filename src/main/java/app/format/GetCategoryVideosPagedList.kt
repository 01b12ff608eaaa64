package app.format

import dateformat.shortZoneName
import java.time.DateTimeException
import java.time.LocalDateTime
import java.time.ZoneId

/** The time-zone suffix DateTimeStrings.kt adds to a time. */
object GetCategoryVideosPagedList {
    /** The short name of [zoneId] at [dateTime] when it is not the device's zone, else null. */
    fun zoneSuffix(dateTime: LocalDateTime?, zoneId: String?): String? {
        if (dateTime == null || zoneId == null) return null
        return try {
            val zone = ZoneId.of(zoneId)
            // Compares rules, not ids, so a zone with the device's rules gets no suffix.
            if (zone.rules == ZoneId.systemDefault().rules) null else shortZoneName(dateTime.atZone(zone))
        } catch (e: DateTimeException) {
            null
        }
    }
}

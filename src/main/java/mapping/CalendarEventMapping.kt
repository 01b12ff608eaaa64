/*
 * Turns classes into calendar events: timed classes keep their exact instants and zone, while
 * date-only classes become all-day UTC events.
 */
package mapping

import app.visit.ClassDateEntity
import app.visit.ClassEntity
import calendar.CalendarEvent
import java.time.ZoneOffset

fun ClassEntity.toRemote(): CalendarEvent {
    val address = location.address
    // Blank parts are skipped, so a location with only a name and city set yields "name, city"
    // with no stray commas.
    val place = listOf(location.name, address.streetLine1, address.city, address.state, address.zipCode)
        .filter { it.isNotBlank() }
        .joinToString(", ")
    // A timed class uses its start's zone id; a date-only class spans that day's UTC midnight to
    // the next day's UTC midnight.
    return when (val dateTime = dateTime) {
        is ClassDateEntity.DateTimeRange -> CalendarEvent(
            title = className,
            description = classDescription,
            location = place,
            startMillis = dateTime.start.toInstant().toEpochMilli(),
            endMillis = dateTime.end.toInstant().toEpochMilli(),
            timeZone = dateTime.start.zone.id,
            allDay = false
        )
        is ClassDateEntity.DateOnlyTime -> CalendarEvent(
            title = className,
            description = classDescription,
            location = place,
            startMillis = dateTime.date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli(),
            endMillis = dateTime.date.plusDays(1).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli(),
            timeZone = "UTC",
            allDay = true
        )
    }
}

fun List<ClassEntity>.toRemote(): List<CalendarEvent> = map { it.toRemote() }

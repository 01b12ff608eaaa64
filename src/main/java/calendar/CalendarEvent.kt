package calendar

/** A class as an event of the device calendar (CalendarContract.Events). */
data class CalendarEvent(
    val title: String,
    val description: String,
    val location: String,
    val startMillis: Long,
    val endMillis: Long,
    val timeZone: String,
    val allDay: Boolean
)

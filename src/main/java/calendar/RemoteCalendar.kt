package calendar

/** A row of the device's calendar provider (CalendarContract.Calendars). */
data class RemoteCalendar(
    val id: Long,
    val displayName: String
)

package calendar

/** The device calendar: its calendars, and the class events in them. */
interface CalendarService {
    suspend fun getCalendars(): List<RemoteCalendar>
    suspend fun saveClasses(calendarId: Long, classes: List<CalendarEvent>): List<Long>
    /**
     * This takes an Int calendar id, whereas saveClasses takes a Long.
     */
    suspend fun deleteClasses(calendarId: Int, ids: List<Long>): List<Long>
    suspend fun countClasses(classes: List<CalendarEvent>): Int
}

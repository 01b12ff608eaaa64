package settings

/** The stored user settings for adding booked classes to the calendar. */
interface BookCacheStore {
    /**
     * Also read through CalendarReminderSettings and storage.BookCacheStore.
     */
    fun getCalendarReminder(): Int
}

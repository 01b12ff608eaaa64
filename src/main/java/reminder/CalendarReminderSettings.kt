package reminder

/** The calendar reminder settings; the same store as [settings.BookCacheStore]. */
typealias CalendarReminderSettings = settings.BookCacheStore

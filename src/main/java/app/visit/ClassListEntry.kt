package app.visit

/** A device calendar, as ClassRepository.fetchClasses lists them. */
typealias ClassListEntry = visit.UserCalendar

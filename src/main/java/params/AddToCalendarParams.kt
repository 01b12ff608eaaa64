package params

import app.booking.params.ClassSchedule2

/** The calendar id and the classes to add to it. */
typealias AddToCalendarParams = ClassSchedule2

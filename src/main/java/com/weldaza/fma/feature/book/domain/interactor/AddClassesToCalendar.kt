/*
 * Saves a schedule's classes through the repository, then, when the stored calendar reminder value
 * is positive, passes that value and the returned ids to the repository's delete call.
 */
package com.weldaza.fma.feature.book.domain.interactor

import app.booking.params.ClassSchedule2
import app.data.repository.ClassRepository
import storage.BookCacheStore
import app.visit.SuspendUseCase

class AddClassesToCalendar(
    private val classRepository: ClassRepository,
    private val userSettingsStorage: BookCacheStore
) : SuspendUseCase<ClassSchedule2?, List<Long>> {
    override suspend fun invoke(parameters: ClassSchedule2?): List<Long> {
        if(parameters == null) {
            // A null schedule is rejected before anything is saved.
            throw IllegalArgumentException()
        }
        val addedCalendarsEvents = classRepository.saveClasses(parameters.id, parameters.classes)
        val calendarLimit = userSettingsStorage.getCalendarReminder()
        // A zero or negative value skips deletion; the saved ids are returned either way.
        if(calendarLimit > 0) {
            val deleteEvents = addedCalendarsEvents
            classRepository.deleteClasses(calendarLimit, deleteEvents)
        }
        return addedCalendarsEvents
    }
}

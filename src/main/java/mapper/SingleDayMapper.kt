package mapper

import app.visit.ScheduleItem2

/** The single-day enrollments tab that goes with an enrollments tab (same id, title and programs). */
object SingleDayMapper {
    /**
     * Only the tab type changes; the id, title and programIds are passed on as given.
     */
    fun toSingleDay(enrollments: ScheduleItem2.Enrollments): ScheduleItem2.SingleDayEnrollments =
        ScheduleItem2.SingleDayEnrollments(enrollments.id, enrollments.title, enrollments.programIds)
}

package app.mapper

import app.visit.ScheduleItem2

/**
 * Example: id 7 maps to 28, 29, 30 or 31 by kind. Nonnegative ids never clash with Placeholder's
 * -1.
 */
private const val TAB_KINDS = 4

/** A stable id of a schedule tab, unique across the tab kinds (tabs of two kinds may share an id). */
fun idOf(item: ScheduleItem2): Long = when (item) {
    is ScheduleItem2.Classes -> item.id * TAB_KINDS
    is ScheduleItem2.Appointments -> item.id * TAB_KINDS + 1
    is ScheduleItem2.Enrollments -> item.id * TAB_KINDS + 2
    is ScheduleItem2.SingleDayEnrollments -> item.id * TAB_KINDS + 3
    ScheduleItem2.Placeholder -> -1L
}

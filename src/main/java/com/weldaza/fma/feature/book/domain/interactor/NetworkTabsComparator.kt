package com.weldaza.fma.feature.book.domain.interactor

import app.visit.ScheduleItem2

/**
 * Orders schedule tabs by kind: classes, appointments, enrollments, single-day enrollments;
 * tabs of the same kind keep their order.
 */
class NetworkTabsComparator : Comparator<ScheduleItem2> {
    override fun compare(first: ScheduleItem2, second: ScheduleItem2): Int = rank(first).compareTo(rank(second))

    /**
     * No else branch, so adding a ScheduleItem2 subtype stops compilation here until it gets a
     * rank.
     */
    private fun rank(item: ScheduleItem2): Int = when (item) {
        is ScheduleItem2.Classes -> 0
        is ScheduleItem2.Appointments -> 1
        is ScheduleItem2.Enrollments -> 2
        is ScheduleItem2.SingleDayEnrollments -> 3
        ScheduleItem2.Placeholder -> 4
    }
}

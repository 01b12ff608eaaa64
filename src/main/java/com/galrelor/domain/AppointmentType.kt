package com.galrelor.domain

import java.util.Calendar

/**
 * A bookable appointment (session) type and the times its staff are available for it.
 */
class AppointmentType(
    val id: Int = 0,
    val staffAvailability: Map<Staff, List<TimeRange>> = emptyMap()
) {
    /**
     * The first staff member with an available time range that contains [time], or null.
     */
    fun getFirstAvailableStaffForTime(time: Calendar): Staff? =
        staffAvailability.entries.firstOrNull { (_, ranges) ->
            ranges.any { !time.before(it.startAsCalendar) && time.before(it.endAsCalendar) }
        }?.key
}

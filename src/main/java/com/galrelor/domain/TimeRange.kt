package com.galrelor.domain

import java.util.Calendar

/**
 * A span of time from [startAsCalendar] (inclusive) to [endAsCalendar] (exclusive).
 */
class TimeRange(
    val startAsCalendar: Calendar,
    val endAsCalendar: Calendar
)

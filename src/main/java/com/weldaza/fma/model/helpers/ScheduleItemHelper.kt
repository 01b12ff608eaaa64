/*
 * Expands schedule items into one item per bookable session slot, keeping only slots that match a
 * list of active times. splitByTimeLength walks each item and, for each candidate window, calls
 * getActiveSessionTimesForItem. That helper moves every active time onto the item's calendar day
 * and keeps the ones inside the window. Each emitted item comes from that item's own builder,
 * which is changed in place between build() calls, so fields set for one slot carry into the next
 * unless they are overwritten.
 */
@file:JvmName("ScheduleItemHelper")

package com.weldaza.fma.model.helpers

import com.weldaza.fma.model.ScheduleItem
import com.weldaza.fma.model.Time
import app.lorrenor.client.DateFormats
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

/**
 * Splits ScheduleItems based on time length so that additional schedule items are added.
 *
 * ex) 6:30 - 7:30am - Boot Camp  =>  6:30am - Boot Camp, 7am - Boot Camp, 7:30am - Boot Camp
 */
fun List<ScheduleItem>.splitByTimeLength(
    activeTimes: List<Time>?,
    apptStartByBookTime: Boolean
): List<ScheduleItem> {
    // This list stays empty when activeTimes is null or empty, so no items are returned at all.
    val activeSessionTimes = ArrayList<ScheduleItem>()

    if (!activeTimes.isNullOrEmpty()) {
        for (item in this) {
            val builder = item.builder

            // The default length is in minutes, so 30 gives 1,800,000 ms; a missing session type
            // gives 0.
            val sessionDurationMs = (item.sessionType?.defaultTimeLength ?: 0) * 60000
            // Keep only the active times that fall between the item's start and bookable end
            val sessionTimes = if (item.startDateTime != null && item.bookableEndDateTime != null) {
                getActiveSessionTimesForItem(
                    item.startDateTime,
                    item.bookableEndDateTime,
                    activeTimes
                )
            } else {
                ArrayList()
            }
            // An item with no start, no bookable end, or no active time inside that range produces
            // no output.
            if (sessionTimes.isEmpty()) {
                continue
            }
            var nextStart = sessionTimes[0].dateTime
            var nextEnd: Date
            // If activeTime is in the schedule item, we add the item to the session list
            if (apptStartByBookTime) {
                // The loop steps one session length at a time; for example, 6:30 to 7:30 with 30
                // minutes tries 6:30, 7:00 and 7:30.
                while (!nextStart.after(item.bookableEndDateTime)) {
                    //Set start and end date times of the new sessions
                    builder.startDateTimeString = DateFormats.formatter.format(nextStart)
                    nextEnd = Date(nextStart.time + sessionDurationMs)
                    builder.endDateTimeString = DateFormats.formatter.format(nextEnd)

                    // The window is clipped at the bookable end, so active times after it are not
                    // counted for this slot.
                    var startTimes = if (item.bookableEndDateTime != null &&
                            item.bookableEndDateTime.before(nextEnd)
                    ) {
                        getActiveSessionTimesForItem(
                            nextStart,
                            item.bookableEndDateTime,
                            sessionTimes
                        )
                    } else {
                        getActiveSessionTimesForItem(
                            nextStart,
                            nextEnd,
                            sessionTimes
                        )
                    }
                    if (startTimes.isNotEmpty()) {
                        var sessionStart = nextStart
                        // If no active time sits at nextStart, the slot moves to the first active
                        // time in the window, and its end is recomputed from that point.
                        if (nextStart.before(startTimes[0].dateTime)) {
                            sessionStart = startTimes[0].dateTime
                            builder.startDateTimeString = DateFormats.formatter.format(sessionStart)
                            nextEnd = Date(sessionStart.time + sessionDurationMs)
                            builder.endDateTimeString = DateFormats.formatter.format(nextEnd)
                            // Re-evaluate the active times within the shifted session
                            startTimes = getActiveSessionTimesForItem(
                                startTimes[0].dateTime,
                                nextEnd,
                                sessionTimes
                            )
                        }

                        val lastTime = startTimes[startTimes.size - 1].dateTime
                        // If original end time of booking is same time or later than last
                        // allowed time adjust bookableEndDateTime
                        if (item.bookableEndDateTime != null && item.bookableEndDateTime.compareTo(lastTime) >= 0) {
                            builder.bookableEndDateTimeString = DateFormats.formatter.format(lastTime)
                        } else {
                            builder.bookableEndDateTimeString = DateFormats.formatter.format(nextStart)
                        }
                        activeSessionTimes.add(builder.build())
                        // Later steps advance from the shifted start rather than from the original
                        // grid.
                        nextStart = sessionStart
                    }
                    // A zero duration would never advance nextStart, so the loop stops after one
                    // pass.
                    if (sessionDurationMs <= 0) {
                        break
                    }
                    //set next start time
                    nextStart = Date(nextStart.time + sessionDurationMs)
                }
            } else {
                // Without booking by time, the item is emitted once. Its bookable end is clamped
                // to the last active time, and its end is set one session length after the
                // original bookable end.
                if (item.bookableEndDateTime != null) {
                    val lastTime = sessionTimes[sessionTimes.size - 1].dateTime
                    if (item.bookableEndDateTime.after(lastTime)) {
                        builder.bookableEndDateTimeString = DateFormats.formatter.format(lastTime)
                    }
                    nextEnd = Date(item.bookableEndDateTime.time + sessionDurationMs)
                    builder.endDateTimeString = DateFormats.formatter.format(nextEnd)
                }
                activeSessionTimes.add(builder.build())
            }
        }
    }
    return activeSessionTimes
}

/**
 * Filters out all non-bookable times of the ScheduleItem compared to the active times
 * for a time slots ScheduleItem.
 */
private fun getActiveSessionTimesForItem(
    startDateTime: Date,
    endDateTime: Date,
    activeTimes: List<Time>
): List<Time> {
    val sessionTimes = ArrayList<Time>()

    val activeTimeCal: Calendar = GregorianCalendar()
    val startTimeCal: Calendar = GregorianCalendar()
    val endTimeCal: Calendar = GregorianCalendar()
    startTimeCal.time = startDateTime
    endTimeCal.time = endDateTime
    for (startTime in activeTimes) {
        activeTimeCal.time = startTime.dateTime
        // Only the time of day of each active time is kept, because its date is replaced with the
        // start's date. Both bounds of the check are inclusive.
        activeTimeCal.set(Calendar.YEAR, startTimeCal.get(Calendar.YEAR))
        activeTimeCal.set(Calendar.MONTH, startTimeCal.get(Calendar.MONTH))
        activeTimeCal.set(Calendar.DAY_OF_MONTH, startTimeCal.get(Calendar.DAY_OF_MONTH))

        val activeOverlaps =
            activeTimeCal.compareTo(startTimeCal) >= 0 && activeTimeCal.compareTo(endTimeCal) <= 0
        if (activeOverlaps) {
            // New Time objects hold the re-dated values, instead of the input objects being
            // returned.
            val activeSessionTime = Time()
            activeSessionTime.dateTime = activeTimeCal.time
            sessionTimes.add(activeSessionTime)
        }
    }

    return sessionTimes
}

/**
 * Matches by Date equality, meaning the exact same millisecond instant.
 */
private fun isActiveTime(activeTimes: List<Time>, startTime: Date): Boolean {
    for (activeTime in activeTimes) {
        if (activeTime.dateTime == startTime) {
            return true
        }
    }
    return false
}

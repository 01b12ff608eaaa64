package format

import app.format.formatZonedDateTime
import app.format.formatZonedDateTimeWithZone
import app.format.getDayShortMonthDateFormatter
import java.time.Duration
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

// The class header's date and time texts, on app.format's formatters.

/** The date of a class: "Monday, Mar 4". */
val defaultDateFormat: DateTimeFormatter
    get() = getDayShortMonthDateFormatter()

/**
 * The result is empty rather than null when app.format's formatter returns nothing, so the header
 * never shows "null".
 */
fun formatStartDate(start: ZonedDateTime, dateFormat: DateTimeFormatter): String =
    formatZonedDateTime(start, dateFormat).orEmpty()

/** The start time, with the class's zone when it isn't the device's. */
fun formatTime(start: ZonedDateTime): String = formatZonedDateTimeWithZone(start).orEmpty()

/**
 * Counts whole seconds; an end before the start gives a negative count.
 */
fun formatDuration(start: ZonedDateTime, end: ZonedDateTime): String =
    app.format.formatDuration(Duration.between(start, end).seconds)

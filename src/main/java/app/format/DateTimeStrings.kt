/*
 * Turns dates, date-times and zoned date-times into display strings, returning null instead of a
 * string when the main input is null. The LocalDateTime and ZonedDateTime variants reduce their
 * input and delegate to formatDate, formatDateTimeRangeWithTime or formatDateTimeWithZone. The
 * last two append a short zone label obtained from GetCategoryVideosPagedList.zoneSuffix. Default
 * formatters come from the cached getters in DateFormatters.
 */
package app.format

import java.time.DateTimeException
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

/**
 * The time part is dropped before formatting, so a formatter that needs time fields fails inside
 * formatDate, and the result is null.
 */
fun formatDateTime(
    localDateTime: LocalDateTime?,
    dateFormatter: DateTimeFormatter,
): String? = formatDate(localDateTime?.toLocalDate(), dateFormatter)


fun formatDate(
    localDate: LocalDate?,
    dateFormatter: DateTimeFormatter,
): String? {
    // Stays null when localDate is null or when formatting throws a DateTimeException, such as a
    // formatter asking for fields a LocalDate lacks.
    var returnValue: String? = null
    try {
        if (localDate != null) {
            returnValue = localDate.format(dateFormatter)
        }
    } catch (e: DateTimeException) {

    }
    return returnValue
}

@JvmOverloads
fun formatDateRange(
    beginDate: LocalDate?,
    endDate: LocalDate?,
    dateFormatter: DateTimeFormatter = getShortDateFormatter()
): String? {
    var returnValue: String? = null
    try {
        val beginDateString = beginDate?.format(dateFormatter)
        val endDateString = endDate?.format(dateFormatter)
        // A missing begin yields null even if an end is given. If both dates render to the same
        // text, such as "3/1", only "3/1" is returned. If they differ, the result reads "3/1 -
        // 3/5".
        if (beginDateString != null) {
            returnValue = beginDateString
            if (endDateString != null && returnValue != endDateString) {
                returnValue = "%s - %s".format(returnValue, endDateString)
            }
        }
    } catch (e: DateTimeParseException) {
    }
    return returnValue
}


@JvmOverloads
fun formatDateTimeRange(
    beginDateTime: LocalDateTime?,
    endDateTime: LocalDateTime?,
    zoneIdName: String? = null,
    dateTimeFormatter: DateTimeFormatter = getShortTimeFormatter()
): String? {
    // Only the end's time of day is kept, and its date is discarded. A range ending on a later day
    // therefore shows just the end time.
    return formatDateTimeRangeWithTime(beginDateTime, endDateTime?.toLocalTime(), zoneIdName, dateTimeFormatter)
}

@JvmOverloads
fun formatDateTimeRangeWithTime(
    beginDateTime: LocalDateTime?,
    endTime: LocalTime?,
    zoneIdName: String? = null,
    dateTimeFormatter: DateTimeFormatter = getShortTimeFormatter()
): String? {
    var returnValue: String? = null
    try {
        val beginTimeString = beginDateTime?.format(dateTimeFormatter)
        val endTimeString = endTime?.format(dateTimeFormatter)
        if (beginTimeString != null) {
            returnValue = beginTimeString
            // The zone label is derived from the begin value and the zone name alone. A null or
            // blank result means no label is appended.
            val zoneIdShort = GetCategoryVideosPagedList.zoneSuffix(
                beginDateTime,
                zoneIdName
            )
            val hasZone = !zoneIdShort.isNullOrBlank()
            // There are three outcomes. A distinct end with a label gives "9:00 - 10:30 L", where
            // L is the label. An equal or missing end with a label gives "9:00 L". Without a
            // label, the zone part is left out.
            if (endTimeString != null && returnValue != endTimeString) {
                returnValue = if (hasZone) {
                    "%s - %s %s".format(returnValue, endTimeString, zoneIdShort)
                } else {
                    "%s - %s".format(returnValue, endTimeString)
                }
            } else if (hasZone) {
                returnValue = "%s %s".format(returnValue, zoneIdShort)
            }
        }
    } catch (e: DateTimeParseException) {
    }
    return returnValue
}

@JvmOverloads
fun formatZonedDateTime(
    zonedDateTime: ZonedDateTime?,
    dateTimeFormatter: DateTimeFormatter = getShortDateFormatter()
): String? = formatDate(zonedDateTime?.toLocalDate(), dateTimeFormatter)

fun formatZonedDateTimeWithZone(
    zonedDateTime: ZonedDateTime?,
    dateTimeFormatter: DateTimeFormatter = getShortTimeFormatter(),
    useZonedZone: Boolean = true
): String? {
    // When useZonedZone is false, the value's own local time is still formatted, but with no zone
    // label and no conversion.
    val zoneId: String? = if (!useZonedZone || zonedDateTime == null) null else zonedDateTime.zone?.id
    return formatDateTimeWithZone(zonedDateTime?.toLocalDateTime(), dateTimeFormatter, zoneId)
}

fun formatDateTimeWithZone(
    beginDateTime: LocalDateTime?,
    dateTimeFormatter: DateTimeFormatter,
    zoneId: String?
): String? {
    var returnValue: String? = null
    try {
        val beginTimeString = beginDateTime?.format(dateTimeFormatter)
        if (beginTimeString != null) {
            returnValue = beginTimeString
            val zoneIdShort = GetCategoryVideosPagedList.zoneSuffix(
                beginDateTime,
                zoneId
            )
            if (!zoneIdShort.isNullOrBlank()) {
                returnValue = "%s %s".format(returnValue, zoneIdShort)
            }
        }
    } catch (e: DateTimeParseException) {
    }
    return returnValue
}


@JvmOverloads
fun formatZonedRange(
    beginDateTime: ZonedDateTime?,
    endDateTime: ZonedDateTime?,
    useZonedZone: Boolean = true,
    dateTimeFormatter: DateTimeFormatter = getShortTimeFormatter()
): String? {
    // The begin's zone labels the whole range. The end contributes its local time in its own zone,
    // and that time is not converted into the begin's zone.
    val beginDateTimeAsLDT: LocalDateTime? = beginDateTime?.toLocalDateTime()
    val endTimeAsLT: LocalTime? = endDateTime?.toLocalTime()
    val zoneIdName: String? = if (!useZonedZone || beginDateTime == null) null else beginDateTime.zone?.id
    return formatDateTimeRangeWithTime(beginDateTimeAsLDT, endTimeAsLT, zoneIdName, dateTimeFormatter)
}

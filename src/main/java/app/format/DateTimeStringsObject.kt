/*
 * Forwards to the package's top-level date and time functions through one object.
 */
package app.format

import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/** The functions of DateTimeStrings.kt under the name callers use. */
object DateTimeStrings {
    /**
     * orEmpty turns a null result into "", so this method and the other two non-null ones never
     * return null.
     */
    fun formatDate(localDate: LocalDate?, dateFormatter: DateTimeFormatter): String =
        app.format.formatDate(localDate, dateFormatter).orEmpty()

    fun formatZonedDateTime(zonedDateTime: ZonedDateTime?, dateTimeFormatter: DateTimeFormatter): String =
        app.format.formatZonedDateTime(zonedDateTime, dateTimeFormatter).orEmpty()

    /**
     * Unlike the others, this keeps a nullable result. It also defaults to the short time
     * formatter when no formatter is passed.
     */
    fun formatZonedDateTimeWithZone(
        zonedDateTime: ZonedDateTime?,
        dateTimeFormatter: DateTimeFormatter = getShortTimeFormatter()
    ): String? = app.format.formatZonedDateTimeWithZone(zonedDateTime, dateTimeFormatter)

    /** The start of a range alone, in [dateTimeFormatter]. */
    fun formatDateTimeRange(beginDateTime: ZonedDateTime?, dateTimeFormatter: DateTimeFormatter): String =
        app.format.formatDateTimeRange(beginDateTime?.toLocalDateTime(), null, null, dateTimeFormatter).orEmpty()
}

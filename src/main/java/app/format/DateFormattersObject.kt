/*
 * Groups this package's top-level formatter functions in one object. @JvmStatic lets Java call
 * them as static DateFormatters members.
 */
package app.format

import java.time.format.DateTimeFormatter

/** The formatters of DateFormatters.kt under the name callers use. */
object DateFormatters {
    /**
     * Each property getter calls its function again on every read; nothing is cached here.
     */
    @JvmStatic
    val dayShortMonthDateFormatter: DateTimeFormatter
        get() = getDayShortMonthDateFormatter()

    @JvmStatic
    val isoDateTimeInUtcFormatter: DateTimeFormatter
        get() = getIsoDateTimeInUtcFormatter()

    @JvmStatic
    val shortTimeFormatter: DateTimeFormatter
        get() = getShortTimeFormatter()

    @JvmStatic
    fun getDayMonthDateFormatter(): DateTimeFormatter = app.format.getDayMonthDateFormatter()
}

package com.weldaza.fma.util

import java.time.DayOfWeek
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.format.TextStyle
import java.util.Locale

object DateTimeFormatUtils {
    /** The short name of a day numbered as in [java.util.Calendar]: 1 is Sunday, 7 is Saturday. */
    @JvmStatic
    fun shortDayName(day: Int): String = dayOfWeek(day).getDisplayName(TextStyle.SHORT, Locale.getDefault())

    /** The full name of a day numbered as in [java.util.Calendar]: 1 is Sunday, 7 is Saturday. */
    @JvmStatic
    fun fullDayName(day: Int): String = dayOfWeek(day).getDisplayName(TextStyle.FULL, Locale.getDefault())

    /** The medium date format of [locale], in the device's time zone (so that it formats an Instant too). */
    @JvmStatic
    fun dateFormatter(locale: Locale): DateTimeFormatter =
        DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(locale).withZone(ZoneId.systemDefault())

    /**
     * Maps Calendar numbering to DayOfWeek: day 1 gives Sunday, day 2 adds one to give Monday;
     * plus wraps, so 8 gives Sunday again and 0 gives Saturday.
     */
    private fun dayOfWeek(day: Int): DayOfWeek = DayOfWeek.SUNDAY.plus((day - 1).toLong())
}

/*
 * Lazily builds and caches date and time formatters in file-level variables, so each getter
 * creates its formatter on first use and returns that same instance afterwards. Every public
 * getter first calls checkLocale, which compares the remembered locale with the current JVM
 * default. When they differ, it nulls every cached formatter so the next lookups rebuild them
 * under the new default. Callers therefore always get a formatter built after the latest locale
 * change that any getter has seen.
 */
package app.format

import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

/**
 * The default locale when the file is first loaded; checkLocale compares the current default
 * against it.
 */
private var locale = Locale.getDefault()
private var isoDateTimeInUtcFormatter: DateTimeFormatter? = null
private var dayMonthDateFormatter: DateTimeFormatter? = null
private var dayShortMonthDateFormatter: DateTimeFormatter? = null
private var monthDayDateFormatter: DateTimeFormatter? = null
private var shortDateFormatter: DateTimeFormatter? = null
private var shortDayMonthDateFormatter: DateTimeFormatter? = null
private var shortTimeFormatter: DateTimeFormatter? = null
private var shortZoneNameFormatter: DateTimeFormatter? = null
private var usDateIsoTimeFormatter: DateTimeFormatter? = null

/**
 * Clears the caches before recording the new locale. For example, if the default changes from
 * en-US to fr-FR, the next getter call nulls all nine formatters, stores fr-FR, and then builds
 * only the one it needs.
 */
private fun checkLocale() {
    if (locale != Locale.getDefault()) {
        clearFormatters()
        locale = Locale.getDefault()
    }
}

fun getDayMonthDateFormatter(): DateTimeFormatter {
    checkLocale()
    return dayMonthDateFormatter
        ?: DateTimeFormatter.ofPattern("EEEE / MMMM dd").also { dayMonthDateFormatter = it }
}

fun getDayShortMonthDateFormatter(): DateTimeFormatter {
    checkLocale()
    return dayShortMonthDateFormatter
        ?: DateTimeFormatter.ofPattern("EEEE, MMM d").also { dayShortMonthDateFormatter = it }
}

/**
 * The trailing Z is quoted literal text, so this formatter never converts to UTC. The value being
 * formatted must already hold UTC fields.
 */
fun getIsoDateTimeInUtcFormatter(): DateTimeFormatter {
    checkLocale()
    return isoDateTimeInUtcFormatter
        ?: DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").also { isoDateTimeInUtcFormatter = it }
}


fun getMonthDayDateFormatter(): DateTimeFormatter {
    checkLocale()
    return monthDayDateFormatter
        ?: DateTimeFormatter.ofPattern("MMM d").also { monthDayDateFormatter = it }
}

/**
 * The pattern comes from the locale's SHORT style rather than a fixed string, so the output
 * changes when the default locale changes.
 */
fun getShortDateFormatter(): DateTimeFormatter {
    checkLocale()
    return shortDateFormatter
        ?: DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT).also { shortDateFormatter = it }
}

/**
 * Short format with the day of the week included.
 */
fun getShortDayMonthDateFormatter(): DateTimeFormatter {
    checkLocale()
    return shortDayMonthDateFormatter
        ?: DateTimeFormatter.ofPattern("EEE, MMM dd").also { shortDayMonthDateFormatter = it }
}

fun getShortTimeFormatter(): DateTimeFormatter {
    checkLocale()
    return shortTimeFormatter
        ?: DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).also { shortTimeFormatter = it }
}

fun getShortZoneNameFormatter(): DateTimeFormatter {
    checkLocale()
    return shortZoneNameFormatter
        ?: DateTimeFormatter.ofPattern("z").also { shortZoneNameFormatter = it }
}


fun getUsDateIsoTimeFormatter(): DateTimeFormatter {
    checkLocale()
    return usDateIsoTimeFormatter
        ?: DateTimeFormatter.ofPattern("M/d/yyyy HH:mm:ss").also { usDateIsoTimeFormatter = it }
}

/**
 * Must null every cached variable. One left out here would keep returning a formatter from the
 * previous locale after a locale change.
 */
private fun clearFormatters() {
    isoDateTimeInUtcFormatter = null
    usDateIsoTimeFormatter = null
    dayMonthDateFormatter = null
    dayShortMonthDateFormatter = null
    monthDayDateFormatter = null
    shortDayMonthDateFormatter = null
    shortDateFormatter = null
    shortTimeFormatter = null
    shortZoneNameFormatter = null
}

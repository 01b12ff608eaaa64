/*
 * Wraps a commons-lang FastDateFormat so dates format and parse through one pattern and locale,
 * with factory methods choosing either a pattern or a style.
 */
package dates

import org.apache.commons.lang3.time.FastDateFormat
import java.text.ParseException
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** A thread-safe date format for a pattern, backed by [FastDateFormat]. */
class DateFormatter private constructor(private val format: FastDateFormat) {

    val pattern: String
        get() = format.pattern

    fun format(date: Date): String = format.format(date)

    fun format(calendar: Calendar): String = format.format(calendar)

    /**
     * Throws ParseException when source doesn't match the pattern.
     */
    @Throws(ParseException::class)
    fun parse(source: String): Date = format.parse(source)

    companion object {
        // @JvmOverloads gives Java a pattern-only overload using the default locale read at call
        // time.
        @JvmStatic
        @JvmOverloads
        fun getInstance(pattern: String, locale: Locale = Locale.getDefault()): DateFormatter =
            DateFormatter(FastDateFormat.getInstance(pattern, locale))

        // style is a java.text.DateFormat style constant such as SHORT.
        @JvmStatic
        fun getDateInstance(style: Int, locale: Locale): DateFormatter =
            DateFormatter(FastDateFormat.getDateInstance(style, locale))

        @JvmStatic
        fun forPattern(pattern: String): DateFormatter = getInstance(pattern)
    }
}

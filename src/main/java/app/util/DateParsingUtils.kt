/*
 * String extensions that turn text into date and time values and return null instead of throwing.
 * Each parser returns null for a blank string and for any exception raised while parsing. The file
 * also has a first-letter helper and a tel: URI builder.
 */
package app.util

import android.net.Uri
import dates.DateFormatter
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date

// Returns only the first character, upper-cased, or an empty string.
internal fun String.capitalizeFirst(): String =
    if (isNotEmpty()) this[0].uppercaseChar().toString() else ""

/**
 * Whatever format.parse throws is caught and becomes null.
 */
internal fun String.parseDateOrNull(format: DateFormatter): Date? {
    return if (!isBlank()) {
        try {
            format.parse(this)
        } catch (e: Exception) {
            null
        }
    } else {
        null
    }
}

internal fun String.parseLocalDateOrNull(formatter: DateTimeFormatter): LocalDate? {
    return if (!isBlank()) {
        try {
            LocalDate.parse(this, formatter)
        } catch (e: Exception) {
            null
        }
    } else {
        null
    }
}

internal fun String.parseLocalDateTimeOrNull(formatter: DateTimeFormatter): LocalDateTime? {
    return if (!isBlank()) {
        try {
            LocalDateTime.parse(this, formatter)
        } catch (e: Exception) {
            null
        }
    } else {
        null
    }
}

internal fun String.parseLocalTimeOrNull(formatter: DateTimeFormatter): LocalTime? {
    return if (!isBlank()) {
        try {
            LocalTime.parse(this, formatter)
        } catch (e: Exception) {
            null
        }
    } else {
        null
    }
}

/**
 * Builds a "tel" URI with this string as the scheme-specific part and no fragment.
 */
internal fun String.telUri(): Uri = Uri.fromParts("tel", this, null)

internal fun String.parseZonedDateTimeOrNull(formatter: DateTimeFormatter,
                                             zoneId: String?
): ZonedDateTime? {
    return if (!isBlank()) {
        try {
            val localDateTime = LocalDateTime.parse(this, formatter)
            // The text is parsed without a zone and then placed in zoneId. A null or unknown zone
            // id makes ZoneId.of throw, and the catch turns that into null.
            localDateTime.atZone(ZoneId.of(zoneId))
        } catch (e: Exception) {
            null
        }
    } else {
        null
    }
}

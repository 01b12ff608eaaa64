/*
 * Gives function-call forms of the String parsing and phone-formatting extensions. Each function
 * passes its first argument as the receiver and the other arguments unchanged, so it returns
 * exactly what the extension returns.
 */
package app.util

import dates.DateFormatter
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date

fun parseDateOrNull(value: String, format: DateFormatter): Date? = value.parseDateOrNull(format)

fun parseLocalDateOrNull(value: String, formatter: DateTimeFormatter): LocalDate? = value.parseLocalDateOrNull(formatter)

fun parseLocalDateTimeOrNull(value: String, formatter: DateTimeFormatter): LocalDateTime? =
    value.parseLocalDateTimeOrNull(formatter)

fun parseLocalTimeOrNull(value: String, formatter: DateTimeFormatter): LocalTime? = value.parseLocalTimeOrNull(formatter)

/**
 * timeZoneId may be null and is passed through as it is.
 */
fun parseZonedDateTimeOrNull(dateTimeString: String, formatter: DateTimeFormatter, timeZoneId: String?): ZonedDateTime? =
    dateTimeString.parseZonedDateTimeOrNull(formatter, timeZoneId)

/**
 * phone may be null because the extension is declared on String?, and the result may be null too.
 */
fun formatPhoneNumber(phone: String?, countryCode: String): String? = phone.formatPhoneNumber(countryCode)

/*
 * Null-tolerant helpers over libphonenumber's PhoneNumberUtil. formatPhoneNumber parses a possibly
 * null string against a default region, then formats the result, in NATIONAL format by default.
 * Each step passes null along, so a null input or an unparseable number yields null instead of an
 * exception.
 */
package app.util

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber

internal fun String?.formatPhoneNumber(
    defaultCountryCode: String,
    phoneNumberUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance(),
    format: PhoneNumberUtil.PhoneNumberFormat = PhoneNumberUtil.PhoneNumberFormat.NATIONAL,
): String? {
    // The safe call skips only the parse step. formatParsed still runs on a null receiver and
    // returns null itself.
    return this?.parsePhoneNumberOrNull(defaultCountryCode, phoneNumberUtil)
        .formatParsed(phoneNumberUtil, format)
}

internal fun String?.parsePhoneNumberOrNull(
    defaultCountryCode: String,
    phoneNumberUtil: PhoneNumberUtil
): Phonenumber.PhoneNumber? {
    return this?.let { s -> phoneNumberUtil.parseOrNull(s, defaultCountryCode) }
}

internal fun PhoneNumberUtil.parseOrNull(
    numberToParse: String,
    defaultCountryCode: String?
): Phonenumber.PhoneNumber? {
    return try {
        // A number without a leading + is read as belonging to the defaultCountryCode region. Only
        // NumberParseException is caught.
        parse(numberToParse, defaultCountryCode)
    } catch (e: NumberParseException) {
        null
    }
}

internal fun Phonenumber.PhoneNumber?.formatParsed(
    phoneNumberUtil: PhoneNumberUtil,
    format: PhoneNumberUtil.PhoneNumberFormat,
): String? {
    return this?.let { phoneNumberUtil.format(it, format) }
}

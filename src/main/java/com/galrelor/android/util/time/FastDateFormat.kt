package com.galrelor.android.util.time

import java.util.Locale
import java.util.TimeZone

/**
 * Thread-safe date formatter (Apache Commons Lang's FastDateFormat in the default time zone).
 */
class FastDateFormat private constructor(pattern: String, locale: Locale) :
    org.apache.commons.lang3.time.FastDateFormat(pattern, TimeZone.getDefault(), locale) {

    companion object {
        @JvmStatic
        fun getInstance(pattern: String, locale: Locale): FastDateFormat = FastDateFormat(pattern, locale)
    }
}

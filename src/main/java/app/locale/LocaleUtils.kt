package app.locale

import android.content.res.Resources
import android.os.Build
import java.util.Locale

/**
 * A null receiver falls back to the process default locale.
 */
fun Locale?.withDefaultLocale(): Locale {
    return this ?: Locale.getDefault()
}

fun String?.parseLocale(): Locale {
    // Null or empty gives the system's first configured locale, not the process default, so an
    // app-level locale override is ignored here.
    if (this.isNullOrEmpty()) {
        // API 24 added a locale list; older releases expose only the deprecated single locale.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Resources.getSystem().configuration.locales.get(0)
        } else {
            @Suppress("DEPRECATION")
            Resources.getSystem().configuration.locale
        }
    }

    // Handle specific cases that require custom locales
    return when (this) {
        "fr_CA" -> Locale.CANADA_FRENCH
        "zh_CN" -> Locale.SIMPLIFIED_CHINESE
        "zh_TW" -> Locale.TRADITIONAL_CHINESE
        // Special language variants with country codes
        "de_CH" -> Locale("de", "CH")
        "pt_BR" -> Locale("pt", "BR")
        // Any other value is used as the language code
        else -> Locale(this)
    }
}

package locale

import java.util.Locale
import app.locale.withDefaultLocale as orDefaultLocale

/** This locale, or the default locale when there is none. */
fun Locale?.withDefaultLocale(): Locale = orDefaultLocale()

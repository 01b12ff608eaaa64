/*
 * Builds the User-Agent string from the studio ID, a fixed app version, the Android release, the
 * system locale and the device name; the locale is read once, when the companion is initialised.
 */
package http

import config.AppConfig
import android.content.res.Resources
import android.os.Build
import java.util.Locale

class UserAgent private constructor() {
    @Suppress("MagicNumber")
    companion object {
        private val locale: String =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Resources.getSystem().configuration.locales.get(0).toString()
            } else {
                @Suppress("DEPRECATION")
                Resources.getSystem().configuration.locale.toString()
            }

        fun getLocale(): String {
            return this.locale
        }

        private fun getDeviceName(): String {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            // The maker is not repeated: maker Acme with model X1 gives "Acme X1", but a model
            // named "X1 Acme" is kept as it is.
            return if (model.endsWith(manufacturer)) {
                model
            } else {
                "$manufacturer $model"
            }
        }

        fun getUserAgent(): String {
            // Gives "5.3.2 Build 530200"; Locale.US keeps the digits ASCII whatever the device
            // locale is.
            val version = String.format(
                Locale.US,
                "%1\$s Build %2\$d",
                "5.3.2",
                530200
            )
            return (AppConfig.studioId() + "/" +
                version + " (Linux; Android " + Build.VERSION.RELEASE + "; " + getLocale() + "; " + getDeviceName() + ") Mobile Engage")
        }
    }
}

package config

/**
 * Holds the app's build-time configuration values.
 */
class AppConfig private constructor() {

    /**
     * Fixed values; the private constructor leaves these companion functions as the only access.
     */
    companion object {
        fun apiKey(): String {
            return "YOUR_API_KEY"
        }

        fun helpUrl(): String {
            return "https://help.example/faq/brandedapp/Android/"
        }

        fun studioId(): String {
            return "YOUR_STUDIO_ID"
        }

        /** The studio owner the app is branded for (its deep-link scheme is bma17642). */
        fun getDefaultOwnerId(): Long {
            return 17642L
        }

        fun blankValue(): String {
            return ""
        }
    }
}

package app.analytics

/**
 * Names of the screen sections in which logged events happen.
 */
object AnalyticsAction {
    const val tap = "tap"
    const val click = "click"
    const val logout = "logout"

    /**
     * A function, not a constant; returns the same text every time.
     */
    fun quickPickerMode(): String = "quick-picker"
}

package app.analytics

import breadcrumbs.BreadcrumbName
import breadcrumbs.BreadcrumbScreen
import java.util.Locale

/**  Information used to track single screen views */
data class ScreenView(
    val name: BreadcrumbName,
    val screen: BreadcrumbScreen
) {
    /**
     * fromName lowercases with Locale.ROOT, so the result does not depend on the device locale. It
     * trims, then turns each space into a hyphen: "Schedule List" becomes "schedule-list".
     */
    companion object {
        /**
         * Creates a ScreenView with matching name and screen
         */
        fun fromName(name: String): ScreenView =
            ScreenView(BreadcrumbName(name), BreadcrumbScreen(name.lowercase(Locale.ROOT).trim().replace(" ", "-")))

        /**
         * Creates a ScreenView with name and screen
         */
        fun of(name: String, screen: String): ScreenView =
            ScreenView(BreadcrumbName(name), BreadcrumbScreen(screen))
    }
}

package analytics

import app.analytics.ScreenViews
import breadcrumbs.BreadcrumbSection

/**
 * Screens in which breadcrumb events happen.
 */
object BreadcrumbScreen {
    /**
     * The section name is the class-detail screen view's screen value.
     */
    val classDetails: BreadcrumbSection = BreadcrumbSection(ScreenViews.classDetail.screen.value)
}

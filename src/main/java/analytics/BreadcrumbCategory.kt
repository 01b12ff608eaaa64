package analytics

import app.analytics.FlowNames
import breadcrumbs.BreadcrumbFeature

/**
 * Flows to which breadcrumb events belong.
 */
object BreadcrumbCategory {
    /**
     * Uses the same value as FlowNames.classBooking under the breadcrumb type.
     */
    val booking: BreadcrumbFeature = FlowNames.classBooking
}

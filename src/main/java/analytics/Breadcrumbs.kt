/*
 * Passes a breadcrumb's event, screen, flow, action and status unchanged to
 * app.analytics.logFeatureEvent; a null screen stays null.
 */
package analytics

import app.analytics.logFeatureEvent
import breadcrumbs.ActionName
import breadcrumbs.BreadcrumbFeature
import breadcrumbs.BreadcrumbName
import breadcrumbs.BreadcrumbSection
import breadcrumbs.StatusName

object Breadcrumbs {

    fun log(
        event: BreadcrumbName,
        screen: BreadcrumbSection?,
        category: BreadcrumbFeature,
        action: ActionName,
        status: StatusName
    ) {
        logFeatureEvent(event, screen, category, action, status)
    }
}

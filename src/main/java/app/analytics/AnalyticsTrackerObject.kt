/*
 * Every logging method ends in logFeatureEvent, which wraps the optional section string in a
 * BreadcrumbSection and calls the top-level function. logFeatureEventByName, breadcrumb and
 * trackBreadcrumb only forward their arguments. The object holds no state.
 */
package app.analytics

import android.content.Context
import breadcrumbs.ActionName
import breadcrumbs.BreadcrumbFeature
import breadcrumbs.BreadcrumbName
import breadcrumbs.BreadcrumbSection
import breadcrumbs.StatusName

/** The functions of AnalyticsTracker.kt under the names callers use. */
object AnalyticsTracker {

    /**
     * Ignores the context and returns this single object.
     */
    fun getInstance(context: Context): AnalyticsTracker = this

    fun logFeatureEvent(
        eventName: BreadcrumbName,
        eventAction: String?,
        flowName: BreadcrumbFeature,
        breadcrumbAction: ActionName,
        breadcrumbStatus: StatusName
    ) {
        // The qualified name calls the top-level function, not this object's method of the same
        // name; a null eventAction is passed on as a null section.
        app.analytics.logFeatureEvent(
            eventName,
            eventAction?.let { BreadcrumbSection(it) },
            flowName,
            breadcrumbAction,
            breadcrumbStatus
        )
    }

    fun logFeatureEventByName(
        eventName: BreadcrumbName,
        eventAction: String?,
        flowName: BreadcrumbFeature,
        breadcrumbAction: ActionName,
        breadcrumbStatus: StatusName
    ) = logFeatureEvent(eventName, eventAction, flowName, breadcrumbAction, breadcrumbStatus)

    fun breadcrumb(
        eventName: BreadcrumbName,
        eventAction: String?,
        flowName: BreadcrumbFeature,
        breadcrumbAction: ActionName,
        breadcrumbStatus: StatusName
    ) = logFeatureEvent(eventName, eventAction, flowName, breadcrumbAction, breadcrumbStatus)

    fun trackBreadcrumb(
        eventName: BreadcrumbName,
        breadcrumbRegion: String?,
        flowName: BreadcrumbFeature,
        breadcrumbAction: ActionName,
        breadcrumbStatus: StatusName
    ) = logFeatureEvent(eventName, breadcrumbRegion, flowName, breadcrumbAction, breadcrumbStatus)
}

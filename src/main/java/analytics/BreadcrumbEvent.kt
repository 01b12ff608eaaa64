package analytics

import app.analytics.EventNames
import breadcrumbs.BreadcrumbName

/**
 * Event names of the class booking breadcrumbs.
 */
object BreadcrumbEvent {
    /**
     * Each name reuses the matching analytics event name.
     */
    val bookClass: BreadcrumbName = EventNames.addClientToClass
    val cancelClass: BreadcrumbName = EventNames.removeClientFromClass
    val leaveWaitlist: BreadcrumbName = EventNames.removeClientFromWaitlist
}

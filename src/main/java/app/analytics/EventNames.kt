/*
 * Holds shared BreadcrumbName constants, used as the name argument of logCartEvent,
 * logFeatureEvent and their ByName variants. The names are readable title-case text, unlike the
 * hyphenated ids in FlowNames.
 */
package app.analytics

import breadcrumbs.BreadcrumbName

/**
 * Collection of event names for logging.
 *
 * Use the name that provides the best clarity for the event.
 */
object EventNames {
    val addClientToClass: BreadcrumbName = BreadcrumbName("Add Client to Class")
    val removeClientFromClass: BreadcrumbName = BreadcrumbName("Remove Client from Class")
    val removeClientFromWaitlist: BreadcrumbName = BreadcrumbName("Remove Client from Waitlist")
    val cancelAppointment: BreadcrumbName = BreadcrumbName("Cancel Appointment")
    val cart: BreadcrumbName = BreadcrumbName("Cart")
    val bookAppointment: BreadcrumbName = BreadcrumbName("Book Appointment")
    val login: BreadcrumbName = BreadcrumbName("Login")
    val checkinClientToClass: BreadcrumbName = BreadcrumbName("Checkin Client to Class")

    val checkinClientToAppointment: BreadcrumbName = BreadcrumbName("Checkin Client to Appointment")

    /**
     * The type is inferred as BreadcrumbName. The text matches the name of
     * ScreenViews.editClientProfile.
     */
    val editClientProfile = BreadcrumbName("Edit Client Profile")

    val changeLocation = BreadcrumbName("Change Location")

    /**
     * The text matches the name of ScreenViews.home.
     */
    val home = BreadcrumbName("Home")

    /**
     * The text matches the name of ScreenViews.scheduleList.
     */
    val scheduleList = BreadcrumbName("Schedule List")
}

package app.analytics

import breadcrumbs.BreadcrumbFeature

/**
 * Collection of flow names for logging.
 *
 * Use the name that provides the best clarity for the flow.
 */
object FlowNames {
    /**
     * Values are lowercase and hyphenated. cartCheckout is the feature that logCartEvent always
     * uses.
     */
    val classBooking = BreadcrumbFeature("class-booking")
    val cartCheckout = BreadcrumbFeature("cart-checkout")
    val appointmentBooking = BreadcrumbFeature("appointment-booking")
    val login = BreadcrumbFeature("login")
    val thirdPartyLogin = BreadcrumbFeature("third-party-login")
    val clientProfile = BreadcrumbFeature("client-profile")
    val changeLocation = BreadcrumbFeature("change-location")
}

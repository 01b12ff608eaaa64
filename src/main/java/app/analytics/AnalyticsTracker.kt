/*
 * Builds breadcrumbs for cart, feature and screen-view events and passes each one to the shared
 * AppLogger.instance. The typed functions build the breadcrumb themselves. The ByName variants
 * wrap raw strings into the breadcrumb value types and then delegate to them. logSimpleEvent goes
 * one step further, calling logFeatureEventByName with no extra attributes. Cart events always use
 * the cart-checkout flow and an empty action name.
 */
package app.analytics

import breadcrumbs.ActionName
import breadcrumbs.BreadcrumbAttributeKey
import breadcrumbs.BreadcrumbFeature
import breadcrumbs.BreadcrumbName
import breadcrumbs.BreadcrumbSection
import breadcrumbs.StatusName
import breadcrumbs.BreadcrumbType
import breadcrumbs.createStatusBreadcrumb
import breadcrumbs.createViewedBreadcrumb
import com.galrelor.android.api.sales.model.pos.cart.Cart
import java.util.Locale
import logging.AppLogger

/*
 * Utilities that allow us to more easily log events to AppLogger.
 */

fun logCartEvent(
    name: BreadcrumbName,
    section: BreadcrumbSection?,
    status: StatusName,
    clientId: Int?,
    cart: Cart?,
    locale: Locale?
) {
    // Every attribute falls back to an empty string when the cart, client id, locale or any nested
    // field is null, so the map always carries all nine keys. For example, a null cart with
    // clientId 42 gives CLIENT_ID "42" and "" for every cart-derived key. PAYMENT_METHOD reads
    // only the first payment.
    AppLogger.instance.log(
        createStatusBreadcrumb(
            name.value,
            BreadcrumbType.FEATURE,
            section,
            FlowNames.cartCheckout,
            ActionName(""),
            status,
            mapOf(
                BreadcrumbAttributeKey.CART_ID to (cart?.id ?: ""),
                BreadcrumbAttributeKey.STAFF_ID to (cart?.salesRep?.user?.id?.toString() ?: ""),
                BreadcrumbAttributeKey.CLIENT_ID to (clientId?.toString() ?: ""),
                BreadcrumbAttributeKey.LOCATION_ID to (cart?.location?.locationId?.toString() ?: ""),
                BreadcrumbAttributeKey.COUNTRY to (locale?.country ?: ""),
                BreadcrumbAttributeKey.ITEMS to (cart?.items?.size?.toString() ?: ""),
                BreadcrumbAttributeKey.PAYMENTS to (cart?.payments?.size?.toString() ?: ""),
                BreadcrumbAttributeKey.PAYMENT_METHOD to (cart?.payments?.firstOrNull()?.paymentMethod?.type ?: ""),
                BreadcrumbAttributeKey.CART_TOTAL to (cart?.cartTotal?.toString() ?: "")
            )
        )
    )
}

fun logCartEventByName(
    name: String,
    section: String?,
    status: String,
    clientId: Int?,
    cart: Cart?,
    locale: Locale?
) {
    // A null section stays null instead of being wrapped, and the other strings are wrapped as
    // given.
    logCartEvent(
        BreadcrumbName(name),
        section?.let { BreadcrumbSection(it) },
        StatusName(status),
        clientId,
        cart,
        locale
    )
}

fun logFeatureEvent(
    name: BreadcrumbName,
    section: BreadcrumbSection?,
    feature: BreadcrumbFeature,
    action: ActionName,
    status: StatusName,
    additionalAttributes: Map<BreadcrumbAttributeKey, Any?> = emptyMap()
) {
    // additionalAttributes goes through unchanged, and it defaults to an empty map when callers
    // omit it.
    AppLogger.instance.log(
        createStatusBreadcrumb(
            name.value,
            BreadcrumbType.FEATURE,
            section,
            feature,
            action,
            status,
            additionalAttributes
        )
    )
}

fun logFeatureEventByName(
    name: String,
    section: String?,
    feature: String,
    action: String,
    status: String,
    additionalAttributes: Map<BreadcrumbAttributeKey, Any?> = emptyMap()
) {
    // This wraps the strings the same way as logCartEventByName, keeping a null section null, and
    // passes the attributes through.
    logFeatureEvent(
        BreadcrumbName(name),
        section?.let { BreadcrumbSection(it) },
        BreadcrumbFeature(feature),
        ActionName(action),
        StatusName(status),
        additionalAttributes
    )
}

fun logScreenView(
    screenView: ScreenView,
    section: BreadcrumbSection?,
    additionalAttributes: Map<BreadcrumbAttributeKey, Any?> = emptyMap()
) {
    // The breadcrumb name comes from screenView.name.value and the screen from screenView.screen,
    // so both are fixed when the ScreenView is built.
    AppLogger.instance.log(
        createViewedBreadcrumb(
            screenView.name.value,
            BreadcrumbType.SCREEN_VIEW,
            section,
            screenView.screen,
            additionalAttributes
        )
    )
}

fun logSimpleEvent(
    name: String,
    section: String?,
    feature: String,
    action: String,
    status: String
) {
    // No attributes are passed, so the breadcrumb gets the default empty attribute map.
    logFeatureEventByName(name, section, feature, action, status)
}

/*
 * Records analytics breadcrumbs for the "Pick A Spot" screen by building one breadcrumb per call
 * with the `breadcrumbs` factory functions and passing it to `AppLogger.instance.log`. The public
 * methods fall into four kinds: feature open and error events, group and spot selection
 * interactions, zoom changes, and spot change or reservation outcomes. The last three kinds go
 * through private helpers that fill in the shared name prefix, action group and labels. The object
 * mutates no state, and nothing in it requires its methods to be called in any order.
 */
package app.analytics2

import breadcrumbs.ActionName
import breadcrumbs.BreadcrumbAction
import breadcrumbs.BreadcrumbAttributeKey
import breadcrumbs.BreadcrumbStatus
import breadcrumbs.BreadcrumbType
import breadcrumbs.StatusName
import breadcrumbs.create
import breadcrumbs.createActionGroup
import breadcrumbs.createElementLabel
import breadcrumbs.createFeatureBreadcrumb
import breadcrumbs.createFeatureLabel
import breadcrumbs.createFeatureStatusBreadcrumb
import breadcrumbs.createInteractionBreadcrumb
import breadcrumbs.createScreenLabel
import breadcrumbs.createStatusBreadcrumb
import breadcrumbs.createUserActionBreadcrumb
import breadcrumbs.createViewedBreadcrumb
import logging.AppLogger

/**
 * A singleton whose only state is the values below, computed once when the object is first used.
 */
object SyreNixAnalytics {
    /**
     * Prefixes every breadcrumb name, so a reservation event is named "Pick A Spot: Spot
     * Reserved".
     */
    private const val FEATURE_NAME = "Pick A Spot"
    /**
     * Passed as the action group on every breadcrumb this object logs.
     */
    private val pageCategory = createActionGroup(BreadcrumbAttributeKey.PICK_A_SPOT.raw)
    /**
     * Used only by feature-level breadcrumbs (open, error and `trackEvent`); interaction, zoom and
     * view breadcrumbs build their own element or screen labels.
     */
    private val pageLabel = createFeatureLabel(BreadcrumbAttributeKey.PICK_A_SPOT.raw)
    
    /**
     * The only breadcrumb whose name is the bare feature name; it pairs the select action with the
     * started status.
     */
    fun trackFeatureOpened() {
        AppLogger.instance.log(
            createFeatureStatusBreadcrumb(
                name = create(FEATURE_NAME),
                type = BreadcrumbType.FEATURE,
                actionGroup = pageCategory,
                label = pageLabel,
                action = BreadcrumbAction.select,
                status = BreadcrumbStatus.started
            )
        )
    }

    /**
     * The message is always stored, even when blank, unlike `trackEvent`, which drops a blank
     * message.
     */
    fun trackError(errorMessage: String, errorCode: String? = null) {
        AppLogger.instance.log(
            createFeatureBreadcrumb(
                name = create("$FEATURE_NAME: Error"),
                type = BreadcrumbType.ERROR,
                actionGroup = pageCategory,
                label = pageLabel,
                attributes = mutableMapOf<BreadcrumbAttributeKey, Any>().apply {
                    put(BreadcrumbAttributeKey.MESSAGE, errorMessage)
                    // The error code is added only when it is non-null and not blank, so `"  "`
                    // leaves the map with just MESSAGE.
                    if (!errorCode.isNullOrBlank()) {
                        put(BreadcrumbAttributeKey.ERROR_CODE, errorCode)
                    }
                }
            )
        )
    }

    /**
     * A null group id is logged as the ALL_GROUPS raw string, so VALUE always holds a String here;
     * "42" is logged as "42".
     */
    fun trackGroupSelection(resourceGroupId: String?) {
        AppLogger.instance.log(
            createInteractionBreadcrumb(
                name = create("$FEATURE_NAME: Group Selection"),
                type = BreadcrumbType.INTERACTION,
                actionGroup = pageCategory,
                action = BreadcrumbAction.selectGroup,
                label = createElementLabel(BreadcrumbAttributeKey.GROUP_MENU.raw),
                attributes = mapOf(
                    BreadcrumbAttributeKey.VALUE to (resourceGroupId ?: BreadcrumbAttributeKey.ALL_GROUPS.raw)
                )
            )
        )
    }

    /**
     * Next-spot and previous-spot controls share the SPOT_CONTROL label and the "Spot Selection"
     * name and differ only in action.
     */
    fun trackSpotControlPrimary(spotId: Int) {
        trackSpotInteraction(
            spotId = spotId,
            action = BreadcrumbAction.selectNextSpot,
            label = createElementLabel(BreadcrumbAttributeKey.SPOT_CONTROL.raw)
        )
    }

    fun trackSpotControlSecondary(spotId: Int) {
        trackSpotInteraction(
            spotId = spotId,
            action = BreadcrumbAction.selectPreviousSpot,
            label = createElementLabel(BreadcrumbAttributeKey.SPOT_CONTROL.raw)
        )
    }

    /**
     * Uses a screen label for ROOM_LAYOUT rather than `pageLabel`, and carries no attributes.
     */
    fun trackRoomLayoutViewed() {
        AppLogger.instance.log(
            createViewedBreadcrumb(
                name = create("$FEATURE_NAME: Room Layout"),
                type = BreadcrumbType.SCREEN_VIEW,
                actionGroup = pageCategory,
                label = createScreenLabel(BreadcrumbAttributeKey.ROOM_LAYOUT.raw)
            )
        )
    }

    /**
     * The three spot-change methods share the name and the `changeSpot` action and differ only in
     * status: completed here, failed and started below.
     */
    fun trackSpotChanged(spotId: Int) {
        trackEvent(
            spotId = spotId,
            name = create("$FEATURE_NAME: Spot Changed"),
            action = BreadcrumbAction.changeSpot,
            status = BreadcrumbStatus.completed,
            errorMessage = null,
            errorCode = null
        )
    }

    /**
     * Only the failure variants pass error details, and a null or blank value is omitted, so the
     * breadcrumb may carry only the spot id.
     */
    fun trackSpotChangedWithDetails(spotId: Int, errorMessage: String?, errorCode: String? = null) {
        trackEvent(
            spotId = spotId,
            name = create("$FEATURE_NAME: Spot Changed"),
            action = BreadcrumbAction.changeSpot,
            status = BreadcrumbStatus.failed,
            errorMessage = errorMessage,
            errorCode = errorCode
        )
    }

    /**
     * Logs the started status with no error fields.
     */
    fun trackSpotChangedFallback(spotId: Int) {
        trackEvent(
            spotId = spotId,
            name = create("$FEATURE_NAME: Spot Changed"),
            action = BreadcrumbAction.changeSpot,
            status = BreadcrumbStatus.started,
            errorMessage = null,
            errorCode = null
        )
    }

    /**
     * The reservation trio mirrors the spot-change trio with the `reserveSpot` action; this one
     * logs completed.
     */
    fun trackSpotReserved(spotId: Int) {
        trackEvent(
            spotId = spotId,
            name = create("$FEATURE_NAME: Spot Reserved"),
            action = BreadcrumbAction.reserveSpot,
            status = BreadcrumbStatus.completed,
            errorMessage = null,
            errorCode = null
        )
    }

    /**
     * Logs failed, with the same omission rule for blank message and code.
     */
    fun trackSpotReservedWithDetails(spotId: Int, errorMessage: String?, errorCode: String? = null) {
        trackEvent(
            spotId = spotId,
            name = create("$FEATURE_NAME: Spot Reserved"),
            action = BreadcrumbAction.reserveSpot,
            status = BreadcrumbStatus.failed,
            errorMessage = errorMessage,
            errorCode = errorCode
        )
    }

    /**
     * Logs the started status.
     */
    fun trackSpotReservedFallback(spotId: Int) {
        trackEvent(
            spotId = spotId,
            name = create("$FEATURE_NAME: Spot Reserved"),
            action = BreadcrumbAction.reserveSpot,
            status = BreadcrumbStatus.started,
            errorMessage = null,
            errorCode = null
        )
    }

    /**
     * Logged under the same "Spot Selection" name as the spot-control methods, but with the
     * `nextSpotAction` action and the ROOM_LAYOUT element label.
     */
    fun trackRoomLayoutSpotControl(spotId: Int) {
        trackSpotInteraction(
            spotId = spotId,
            action = BreadcrumbAction.nextSpotAction,
            label = createElementLabel(BreadcrumbAttributeKey.ROOM_LAYOUT.raw)
        )
    }

    /**
     * The four zoom methods are the combinations of increase or decrease with the ROOM_LAYOUT or
     * ZOOM_CONTROL label.
     */
    fun trackRoomLayoutZoom() {
        trackZoomChanged(
            action = BreadcrumbAction.increaseZoomLevel,
            label = createElementLabel(BreadcrumbAttributeKey.ROOM_LAYOUT.raw)
        )
    }

    fun trackZoomControlZoom() {
        trackZoomChanged(
            action = BreadcrumbAction.increaseZoomLevel,
            label = createElementLabel(BreadcrumbAttributeKey.ZOOM_CONTROL.raw)
        )
    }

    fun trackZoomOutRoomLayout() {
        trackZoomChanged(
            action = BreadcrumbAction.decreaseZoomLevel,
            label = createElementLabel(BreadcrumbAttributeKey.ROOM_LAYOUT.raw)
        )
    }

    fun trackZoomOutControl() {
        trackZoomChanged(
            action = BreadcrumbAction.decreaseZoomLevel,
            label = createElementLabel(BreadcrumbAttributeKey.ZOOM_CONTROL.raw)
        )
    }

    /**
     * Stores `spotId` as an Int under VALUE, while group selection stores a String under the same
     * key.
     */
    private fun trackSpotInteraction(
        spotId: Int,
        action: ActionName,
        label: String
    ) {
        AppLogger.instance.log(
            createInteractionBreadcrumb(
                name = create("$FEATURE_NAME: Spot Selection"),
                type = BreadcrumbType.INTERACTION,
                actionGroup = pageCategory,
                action = action,
                label = label,
                attributes = mapOf(
                    BreadcrumbAttributeKey.VALUE to spotId
                )
            )
        )
    }

    /**
     * Builds a user-action breadcrumb with no attributes, so zoom events record only their
     * direction and source label.
     */
    private fun trackZoomChanged(action: ActionName, label: String) {
        AppLogger.instance.log(
            createUserActionBreadcrumb(
                name = create("$FEATURE_NAME: Zoom Level Changed"),
                type = BreadcrumbType.INTERACTION,
                actionGroup = pageCategory,
                action = action,
                label = label
            )
        )
    }

    /**
     * Shared builder for spot change and reservation outcomes; every breadcrumb it logs has the
     * FEATURE type and `pageLabel`.
     */
    private fun trackEvent(
        spotId: Int,
        name: String,
        action: ActionName,
        status: StatusName,
        errorMessage: String?,
        errorCode: String?
    ) {
        AppLogger.instance.log(
            createStatusBreadcrumb(
                name = name,
                type = BreadcrumbType.FEATURE,
                actionGroup = pageCategory,
                label = pageLabel,
                action = action,
                status = status,
                attributes = mutableMapOf<BreadcrumbAttributeKey, Any>().apply {
                    // VALUE is always present. The other two entries appear only when non-blank,
                    // so message " " with code "E1" yields VALUE and ERROR_CODE only.
                    put(BreadcrumbAttributeKey.VALUE, spotId)
                    if (!errorMessage.isNullOrBlank()) {
                        put(BreadcrumbAttributeKey.MESSAGE, errorMessage)
                    }
                    if (!errorCode.isNullOrBlank()) {
                        put(BreadcrumbAttributeKey.ERROR_CODE, errorCode)
                    }
                }
            )
        )
    }
}

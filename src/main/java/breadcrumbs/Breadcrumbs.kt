package breadcrumbs

import logging.LogEvent

/**
 * This is private, so callers outside this file see Map<BreadcrumbAttributeKey, Any?>.
 */
private typealias AttributeKeyValueMap = Map<BreadcrumbAttributeKey, Any?>

/**
 * Function used to create breadcrumbs for screen view events.
 * @return An instance of [LogEvent] that can be logged.
 */
fun createViewedBreadcrumb(
    name: String,
    breadcrumbType: BreadcrumbType,
    region: RegionName?,
    screen: ScreenName,
    additionalAttributes: AttributeKeyValueMap = emptyMap()
): LogEvent {
    // For name "Schedule" the message is "Schedule: Viewed". A null region leaves the region key
    // absent rather than mapping it to null.
    return BreadcrumbLog(
        message = "$name: Viewed",
        attributes = mutableMapOf<String, Any?>(
            BreadcrumbAttributeKey.BREADCRUMB_TYPE.raw to breadcrumbType.raw,
            BreadcrumbAttributeKey.SCREEN.raw to screen.value
        ).apply {
            region?.let { set(BreadcrumbAttributeKey.REGION.raw, it.value) }
            // This runs last, so an extra keyed SCREEN or BREADCRUMB_TYPE replaces the value set
            // above.
            putAll(additionalAttributes.mapKeys { it.key.raw })
        }
    )
}

/**
 * Function used to create breadcrumbs for UI interaction events.
 * @return An instance of [LogEvent] that can be logged.
 */
fun createInteractionBreadcrumb(
    name: String,
    breadcrumbType: BreadcrumbType,
    region: RegionName,
    action: ActionName,
    view: ViewName,
    additionalAttributes: AttributeKeyValueMap = emptyMap()
): LogEvent {
    // The message is the name unchanged, and region is required here.
    return BreadcrumbLog(
        message = name,
        attributes = mutableMapOf<String, Any?>(
            BreadcrumbAttributeKey.BREADCRUMB_TYPE.raw to breadcrumbType.raw,
            BreadcrumbAttributeKey.REGION.raw to region.value,
            BreadcrumbAttributeKey.ACTION.raw to action.value,
            BreadcrumbAttributeKey.VIEW.raw to view.value
        ).apply {
            putAll(additionalAttributes.mapKeys { it.key.raw })
        }
    )
}

/**
 * Function used to create breadcrumbs for application feature events.
 * @return An instance of [LogEvent] that can be logged.
 */
internal fun createFeatureBreadcrumb(
    name: String,
    breadcrumbType: BreadcrumbType,
    region: RegionName,
    feature: FeatureName,
    additionalAttributes: AttributeKeyValueMap
): LogEvent {
    // This is internal and has no default for extras, so callers in this module must pass the map
    // explicitly.
    return BreadcrumbLog(
        message = name,
        attributes = mutableMapOf<String, Any?>(
            BreadcrumbAttributeKey.BREADCRUMB_TYPE.raw to breadcrumbType.raw,
            BreadcrumbAttributeKey.REGION.raw to region.value,
            BreadcrumbAttributeKey.FEATURE.raw to feature.value
        ).apply {
            putAll(additionalAttributes.mapKeys { it.key.raw })
        }
    )
}

/**
 * Function used to create breadcrumbs for status change events.
 * @return An instance of [LogEvent] that can be logged.
 */
fun createStatusBreadcrumb(
    name: String,
    breadcrumbType: BreadcrumbType,
    region: RegionName?,
    feature: FeatureName,
    action: ActionName,
    status: StatusName,
    additionalAttributes: AttributeKeyValueMap = emptyMap()
): LogEvent {

    // For name "Booking" with status completed, the message is "Booking: completed".
    return BreadcrumbLog(
        message = "$name: ${status.value}",
        attributes = mutableMapOf<String, Any?>(
            BreadcrumbAttributeKey.BREADCRUMB_TYPE.raw to breadcrumbType.raw,
            BreadcrumbAttributeKey.FEATURE.raw to feature.value,
            BreadcrumbAttributeKey.ACTION.raw to action.value,
            BreadcrumbAttributeKey.STATUS.raw to status.value
        ).apply {
            // When region is null, the key is omitted entirely.
            region?.let { set(BreadcrumbAttributeKey.REGION.raw, it.value) }
            putAll(additionalAttributes.mapKeys { it.key.raw })
        }
    )
}

/*
 * Builds breadcrumb log events. Every public event factory calls labeledBreadcrumb, varying only
 * the message, the key that holds the label (SCREEN, VIEW or FEATURE) and whether an action, a
 * status or extra attributes go in. labeledBreadcrumb turns these into a BreadcrumbLog whose map
 * is keyed by each key's raw string. The string factories return their input unchanged.
 */
package breadcrumbs

import logging.LogEvent

/*
 * Breadcrumb factories in the form a feature's analytics calls them (SyreNixAnalytics): a name, the action group
 * (logged as the region) and a label (logged as the feature, view or screen that the breadcrumb's kind names).
 */

fun create(name: String): String = name

/**
 * Returns its input as is, with no trimming or checks, so an empty string becomes an empty region.
 */
fun createActionGroup(raw: String): String = raw

fun createFeatureLabel(raw: String): String = raw

fun createElementLabel(raw: String): String = raw

fun createScreenLabel(raw: String): String = raw

private fun labeledBreadcrumb(
    message: String,
    type: BreadcrumbType,
    actionGroup: String,
    labelKey: BreadcrumbAttributeKey,
    label: String,
    action: ActionName?,
    status: StatusName?,
    attributes: Map<BreadcrumbAttributeKey, Any?>
): LogEvent = BreadcrumbLog(
    message = message,
    attributes = mutableMapOf<String, Any?>(
        BreadcrumbAttributeKey.BREADCRUMB_TYPE.raw to type.raw,
        BreadcrumbAttributeKey.REGION.raw to actionGroup,
        labelKey.raw to label
    ).apply {
        // Action and status are added only when given, so absent ones leave no null entries.
        action?.let { set(BreadcrumbAttributeKey.ACTION.raw, it.value) }
        status?.let { set(BreadcrumbAttributeKey.STATUS.raw, it.value) }
        // Caller attributes are put last, so one whose raw key matches the type, region, label,
        // action or status overwrites that value.
        putAll(attributes.mapKeys { it.key.raw })
    }
)

/**
 * The message gets a Viewed suffix: the name Cart yields Cart: Viewed, and the label is stored
 * under SCREEN.
 */
fun createViewedBreadcrumb(name: String, type: BreadcrumbType, actionGroup: String, label: String): LogEvent =
    labeledBreadcrumb("$name: Viewed", type, actionGroup, BreadcrumbAttributeKey.SCREEN, label, null, null, emptyMap())

fun createInteractionBreadcrumb(
    name: String, type: BreadcrumbType, actionGroup: String, action: ActionName, label: String,
    attributes: Map<BreadcrumbAttributeKey, Any?>
): LogEvent = labeledBreadcrumb(name, type, actionGroup, BreadcrumbAttributeKey.VIEW, label, action, null, attributes)

fun createUserActionBreadcrumb(name: String, type: BreadcrumbType, actionGroup: String, action: ActionName, label: String): LogEvent =
    labeledBreadcrumb(name, type, actionGroup, BreadcrumbAttributeKey.VIEW, label, action, null, emptyMap())

fun createFeatureBreadcrumb(
    name: String, type: BreadcrumbType, actionGroup: String, label: String, attributes: Map<BreadcrumbAttributeKey, Any?>
): LogEvent = labeledBreadcrumb(name, type, actionGroup, BreadcrumbAttributeKey.FEATURE, label, null, null, attributes)

/**
 * A status whose value is Failed turns the name Checkout into the message Checkout: Failed.
 * createStatusBreadcrumb does the same and also merges attributes.
 */
fun createFeatureStatusBreadcrumb(
    name: String, type: BreadcrumbType, actionGroup: String, label: String, action: ActionName, status: StatusName
): LogEvent = labeledBreadcrumb("$name: ${status.value}", type, actionGroup, BreadcrumbAttributeKey.FEATURE, label, action, status, emptyMap())

fun createStatusBreadcrumb(
    name: String, type: BreadcrumbType, actionGroup: String, label: String, action: ActionName, status: StatusName,
    attributes: Map<BreadcrumbAttributeKey, Any?>
): LogEvent = labeledBreadcrumb("$name: ${status.value}", type, actionGroup, BreadcrumbAttributeKey.FEATURE, label, action, status, attributes)

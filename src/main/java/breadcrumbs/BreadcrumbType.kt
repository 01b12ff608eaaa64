/*
 * Lists breadcrumb categories. Each raw text is stored under the breadcrumbType attribute key.
 */
package breadcrumbs

/**
 * Generic types of breadcrumbs.
 */
enum class BreadcrumbType(val raw: String) {
    FEATURE("feature"),
    INTERACTION("interaction"),
    SCREEN_VIEW("screenView"),
    METRIC("metric"),
    NETWORK_REQUEST("network-request"),
    ERROR("error")
}

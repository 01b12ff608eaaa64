/*
 * Lets code in breadcrumbs use BreadcrumbScreen under the name ScreenName.
 */
package breadcrumbs

typealias ScreenName = BreadcrumbScreen

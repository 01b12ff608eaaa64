/*
 * Declares BreadcrumbSection as another name for RegionName; both denote one type.
 */
package breadcrumbs

typealias BreadcrumbSection = RegionName

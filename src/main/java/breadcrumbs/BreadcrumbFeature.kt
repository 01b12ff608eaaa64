/*
 * Declares BreadcrumbFeature as another name for FeatureName; both denote one type.
 */
package breadcrumbs

typealias BreadcrumbFeature = FeatureName

/*
 * Wraps a breadcrumb name string as its own distinct type.
 */
package breadcrumbs

inline class BreadcrumbName(val value: String)

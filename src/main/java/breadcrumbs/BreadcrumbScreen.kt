/*
 * Wraps a screen string as its own type, apart from other strings.
 */
package breadcrumbs

inline class BreadcrumbScreen(val value: String)

/*
 * Wraps a tag string as its own type, apart from plain strings.
 */
package breadcrumbs

inline class TagName(val value: String)

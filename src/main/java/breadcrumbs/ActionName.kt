/*
 * Wraps action text so it is kept apart from other strings.
 */
package breadcrumbs

inline class ActionName(val value: String)

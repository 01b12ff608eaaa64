/*
 * Wraps a String as its own type, usually held as that bare String at runtime.
 */
package breadcrumbs

inline class ViewName(val value: String)

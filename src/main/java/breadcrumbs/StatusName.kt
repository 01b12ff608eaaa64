/*
 * Wraps status text, which status breadcrumb messages append after the name.
 */
package breadcrumbs

inline class StatusName(val value: String)

/*
 * Wraps region text. The viewed and status factories may leave it out.
 */
package breadcrumbs

inline class RegionName(val value: String)

/*
 * Wraps feature text, which the factories store under the feature key.
 */
package breadcrumbs

inline class FeatureName(val value: String)

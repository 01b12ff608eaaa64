/*
 * Lets this package refer to app.analytics.AnalyticsTracker by the short name.
 */
package analytics

typealias AnalyticsTracker = app.analytics.AnalyticsTracker

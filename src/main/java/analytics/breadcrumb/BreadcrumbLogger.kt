/*
 * Forwards breadcrumb logs to NewRelic as a Logger, sending each one's message and attributes.
 */
package analytics.breadcrumb

import com.newrelic.agent.android.NewRelic
import breadcrumbs.BreadcrumbLog
import logging.Log
import logging.Logger

/**
 * Writes breadcrumbs to NewRelic.
 */
class BreadcrumbLogger : Logger {
    private fun recordBreadcrumb(breadcrumb: BreadcrumbLog) =
        NewRelic.recordBreadcrumb(breadcrumb.message, breadcrumb.attributes)

    /**
     * Only a BreadcrumbLog with at least one attribute passes; any other Log returns false.
     */
    override fun isLoggable(log: Log): Boolean =
        log is BreadcrumbLog && !log.attributes.isEmpty()

    override fun log(log: Log) {
        // Any other Log type is ignored without error.
        when (log) {
            is BreadcrumbLog -> recordBreadcrumb(log)
            else -> { /* Do nothing */ }
        }
    }
}

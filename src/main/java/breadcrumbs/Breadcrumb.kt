/*
 * Sealed base that makes every breadcrumb also a log event.
 */
package breadcrumbs

import logging.LogEvent

sealed class Breadcrumb : LogEvent

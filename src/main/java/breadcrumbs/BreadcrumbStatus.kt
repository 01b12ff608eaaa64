package breadcrumbs

/**
 * This file defines statuses that can be logged to breadcrumbs.
 * Allowed statuses should be defined as constants in this file.
 */
object BreadcrumbStatus {
    /**
     * createStatusBreadcrumb appends the value to the message, for example "Checkout: completed".
     */
    val started = StatusName("started")
    val failed = StatusName("failed")
    val completed = StatusName("completed")
    val canceled = StatusName("canceled")
    val deleted = StatusName("deleted")
}

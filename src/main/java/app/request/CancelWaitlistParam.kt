/*
 * Holds the waitlist id and site id that identify a waitlist entry to cancel.
 */
package app.request

data class CancelWaitlistParam(
    val waitlistId: Long,
    val siteId: String,
)

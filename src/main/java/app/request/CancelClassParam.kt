/*
 * Holds the site id and visit id that identify a class booking to cancel.
 */
package app.request

data class CancelClassParam(
    val siteId: String,
    val visitId: Long,
)

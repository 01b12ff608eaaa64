/*
 * Pairs a site id string with a user id; instances compare by identity, not by value.
 */
package app.booking.params

class SiteAndUserParam(
    val siteId: String,
    val userId: Long
)

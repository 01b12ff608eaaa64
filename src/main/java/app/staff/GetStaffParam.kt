/*
 * Pairs a staff id with the site id it belongs to for a staff request.
 */
package app.staff

data class GetStaffParam(
    val staffId: Long,
    val siteId: String
)

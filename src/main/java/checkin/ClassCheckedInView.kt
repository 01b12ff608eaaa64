/*
 * Carries a site id, a visit id and a checked-in flag as one immutable value.
 */
package checkin

data class ClassCheckedInView(
    val siteId: String,
    val visitId: Long,
    val checkedIn: Boolean
)

package util.state

import app.visit.StaffModel

/** Texts shown about the staff member teaching a booking. */
object BookingNames {
    /** The line under the staff member's name: their bio. */
    fun subtitleOf(staff: StaffModel): String = staff.bio
}

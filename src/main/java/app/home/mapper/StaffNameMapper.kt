/*
 * Gives the staff name of a booking state, or null for None.
 */
package app.home.mapper

import app.visit.BookingState

fun BookingState.toStaffName() : String? {
    return when(this) {
        is BookingState.None -> null
        is BookingState.ClassBooking -> staff.name
        is BookingState.SubstituteBooking -> staff.name
    }
}

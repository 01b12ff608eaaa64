/*
 * Matches only class bookings, by class instance ID; other kinds never match.
 */
package app.profile.binding

import app.visit.BookingItem

fun BookingItem.matchesId(id: Long): Boolean {

    return this is BookingItem.ClassBooking &&
            classDetails.classInstanceId == id

}

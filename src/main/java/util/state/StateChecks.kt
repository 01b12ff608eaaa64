/*
 * Returns true when a class booking's waitlisting is Waitlist, and throws IllegalStateException
 * when the details are not a ClassBooking.
 */
package util.state

import app.visit.BookingItem
import app.visit.VisitEntity
import app.visit.WaitlistState

@Throws(IllegalStateException::class)
fun VisitEntity.isBlockedState() =
    ((details as? BookingItem.ClassBooking) ?: throw IllegalStateException())
        .classDetails.waitlisting is WaitlistState.Waitlist

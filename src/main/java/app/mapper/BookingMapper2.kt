/*
 * Builds the cancellation request params from a VisitEntity, each pairing a visit or waitlist id
 * with the site id turned into a string.
 */
package app.mapper

import app.request.CancelAppointmentParam
import app.request.CancelClassParam
import app.request.CancelWaitlistParam
import app.visit.BookingItem
import app.visit.VisitEntity
import app.visit.WaitlistState

fun VisitEntity.toSummary(): CancelAppointmentParam {
    return CancelAppointmentParam(siteVisitId, location.siteId.toString())
}

fun VisitEntity.toDetail(): CancelClassParam {
    // Takes the same values as toSummary but passes them in the opposite order, site id first.
    return CancelClassParam(location.siteId.toString(), siteVisitId)
}

/**
 * Throws IllegalStateException unless this is a class booking whose waitlisting is Waitlist.
 */
fun VisitEntity.toCharge(): CancelWaitlistParam {
    val booking = when (val detail = details) {
        is BookingItem.ClassBooking -> detail
        is BookingItem.AppointmentBooking -> throw IllegalStateException()
    }
    val waitlist = when (val waitlisting = booking.classDetails.waitlisting) {
        is WaitlistState.Waitlist -> waitlisting
        is WaitlistState.Idle -> throw IllegalStateException()
    }
    return CancelWaitlistParam(waitlist.entity.id, location.siteId.toString())
}

/*
 * Carries the class id for putting a client on that class's waitlist.
 */
package app.booking.params

data class AddClientToWaitlistParam(val classId: Long)

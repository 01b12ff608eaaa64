/*
 * Lists the enrollment states of an appointment visit, each a stateless singleton that compares by
 * identity.
 */
package app.visit

sealed class AppointmentEnrollment {
    object Booked : AppointmentEnrollment()
    object Confirmed : AppointmentEnrollment()
    object Enrolled : AppointmentEnrollment()
    object Waitlisted : AppointmentEnrollment()
    object Unknown : AppointmentEnrollment()
}

/*
 * Holds the appointment id and site id that identify an appointment to cancel.
 */
package app.request

data class CancelAppointmentParam(
    val appointmentId: Long,
    val siteId: String,
)

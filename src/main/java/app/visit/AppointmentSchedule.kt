/*
 * An appointment's type, name, time, duration, location and teacher. id returns type, and
 * appointmentDetails wraps the location's site id converted to Int.
 */
package app.visit

data class AppointmentSchedule(
    val type: Long,
    val name: String,
    val dateTime: ClassDateEntity,
    val durationInMinutes: Int,
    val booking: HomeLocation,
    val bookingState: BookingState
) {
    val id: Long
        get() = type

    val appointmentDetails: ScheduleDetails
        get() = ScheduleDetails(booking.siteId.toInt())
}

package app.visit

data class AppointmentSchedule(
    val type: Long,
    val name: String,
    val dateTime: ClassDateEntity,
    val durationInMinutes: Int,
    val booking: HomeLocation,
    val bookingState: BookingState
)

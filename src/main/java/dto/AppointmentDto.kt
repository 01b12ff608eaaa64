package dto

/** The appointment details of a visit and whether it may be cancelled. */
data class AppointmentDto(
    val appointmentTypeId: Int = 0,
    val visitDataId: Long? = null,
    val isAllowed: Boolean = false,
    val isRestricted: Boolean = false,
    val isDenied: Boolean = false,
    val notes: String? = null
)

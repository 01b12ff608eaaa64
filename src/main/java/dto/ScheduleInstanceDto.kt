package dto

import app.entity.StaffRemote

/** One scheduled class or appointment instance; date and start time are ISO local strings. */
data class ScheduleInstanceDto(
    val instanceId: Long? = null,
    val name: String? = null,
    val date: String? = null,
    val startTime: String? = null,
    val durationInMinutes: Int? = null,
    val zone: ZoneDto? = null,
    val staff: StaffRemote? = null,
    val waitlisting: Waitlisting? = null
) {
    /** The client's place on the waitlist and the waitlist's length. */
    data class Waitlisting(
        val position: Int = 0,
        val waitlistCount: Int = 0
    )
}

package app.dto

import app.entity.StaffRemote
import com.galrelor.domain.Location

/** A client's visit as the visits API returns it; date and times are ISO local strings. */
data class ProgramDto(
    val siteVisitId: Long? = null,
    val name: String? = null,
    val description: String? = null,
    val programTypeValue: String? = null,
    val dateValue: String? = null,
    val startTime: String? = null,
    val endTime: String? = null,
    val location: Location? = null,
    val staff: StaffRemote? = null,
    val maskStaff: Boolean? = null,
    val classDetails: BookingSettingsDto? = null,
    val appointmentDetails: dto.AppointmentDto? = null
)

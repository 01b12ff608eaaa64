package app.mapper

import app.visit.ContentFormat
import app.visit.HomeClassEntity
import com.galrelor.domain.ProgramType
import dto.ScheduleInstanceDto
import entity.BookingStatus

/**
 * A class of the home modules from the schedule instance the home API sends: its time, location and staff
 * read as an appointment's are; the DTO carries no content format or bookability, so they take their defaults.
 */
internal fun toClassInstance(source: ScheduleInstanceDto): HomeClassEntity {
    // Read through toAppointment, so below type holds the class instance id, booking holds the
    // location and bookingState holds the staff.
    val schedule = source.toAppointment()
    return HomeClassEntity(
        classInstanceId = schedule.type,
        contentFormat = ContentFormat.None,
        programType = ProgramType.CLASS,
        bookabilityStatus = BookingStatus.Bookable,
        name = schedule.name,
        date = schedule.dateTime,
        durationInMinutes = schedule.durationInMinutes,
        location = schedule.booking,
        staff = schedule.bookingState
    )
}

/*
 * Turns a ProgramDto into a VisitEntity. It chooses either a date-only or a time-range schedule,
 * maps location and staff through their mappers, and picks class or appointment details. Dates
 * that cannot be parsed fall back to MIN values and do not fail, but a missing location or missing
 * details throws IllegalStateException.
 */
package mapping

import app.dto.ProgramDto
import app.mapper.toBooking
import app.mapper.LocationMapper
import app.mapper.toSettings
import app.mapper.StaffMapper
import app.util.parseLocalDateOrNull
import app.util.parseZonedDateTimeOrNull
import app.visit.BookingItem
import app.visit.BookingState
import app.visit.ClassDateEntity
import app.visit.VisitEntity
import com.weldaza.fma.feature.profile.presentation.RatingState
import com.galrelor.domain.ProgramType
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

fun ProgramDto.toProgram(): VisitEntity {
    val programType = ProgramType.fromString(programTypeValue)
    // Equal start and end times, such as 09:00 and 09:00 or both null, mean there is no span, so
    // only the ISO date is kept, or LocalDate.MIN if it is absent.
    val dateTime = if (startTime == endTime) {
        ClassDateEntity.DateOnlyTime(
            dateValue?.let { parseLocalDateOrNull(it, DateTimeFormatter.ISO_DATE) } ?: LocalDate.MIN,
        )
    } else {
        // Each bound joins the date and time with "T" as an ISO local date-time in the location's
        // timezone. If parsing returns null, MIN in the system zone is used instead.
        ClassDateEntity.DateTimeRange(
            start = parseZonedDateTimeOrNull(
                dateTimeString = "${dateValue}T${startTime}",
                formatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME,
                timeZoneId = location?.timezoneId,
            ) ?: LocalDateTime.MIN.atZone(ZoneId.systemDefault()),
            end = parseZonedDateTimeOrNull(
                dateTimeString = "${dateValue}T${endTime}",
                formatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME,
                timeZoneId = location?.timezoneId,
            ) ?: LocalDateTime.MIN.atZone(ZoneId.systemDefault()),
        )
    }

    // Class details win when both kinds are present. A missing staff entry gives
    // BookingState.None, and the rating always starts as None.
    return VisitEntity(
        programType = programType,
        name = name ?: "",
        description = description ?: "",
        siteVisitId = siteVisitId ?: 0,
        dateTime = dateTime,
        location = location?.let { LocationMapper.toLocationModel(it) } ?: throw IllegalStateException(),
        staffState = staff?.let { BookingState.ClassBooking(StaffMapper.toStaffModel(it)) } ?: BookingState.None,
        maskStaff = maskStaff ?: false,
        details = classDetails?.let { BookingItem.ClassBooking(it.toSettings()) }
            ?: appointmentDetails?.let { BookingItem.AppointmentBooking(it.toBooking()) }
            ?: throw IllegalStateException(),
        ratingState = RatingState.None,
    )
}

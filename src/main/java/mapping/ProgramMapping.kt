package mapping

import app.dto.ProgramDto
import app.mapper.BookingMapper
import app.mapper.SettingsMapper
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
    val dateTime = if (startTime == endTime) {
        ClassDateEntity.DateOnlyTime(
            dateValue?.let { parseLocalDateOrNull(it, DateTimeFormatter.ISO_DATE) } ?: LocalDate.MIN,
        )
    } else {
        ClassDateEntity.DateTimeRange(
            startTime = parseZonedDateTimeOrNull(
                dateTimeString = "${dateValue}T${startTime}",
                formatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME,
                timeZoneId = location?.timeZone,
            ) ?: LocalDateTime.MIN.atZone(ZoneId.systemDefault()),
            endTime = parseZonedDateTimeOrNull(
                dateTimeString = "${dateValue}T${endTime}",
                formatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME,
                timeZoneId = location?.timeZone,
            ) ?: LocalDateTime.MIN.atZone(ZoneId.systemDefault()),
        )
    }

    return VisitEntity(
        programType = programType,
        name = name ?: "",
        description = description ?: "",
        siteVisitId = siteVisitId ?: 0,
        dateTime = dateTime,
        location = location?.let { it.toLocationModel() } ?: throw IllegalStateException(),
        staffModel = staff?.let { BookingState.ClassBooking(it.toStaffModel()) } ?: BookingState.None,
        staffMasked = maskStaff ?: false,
        bookingItem = classDetails?.let { BookingItem.ClassBooking(SettingsMapper.toSettings(it)) }
            ?: appointmentDetails?.let { BookingItem.AppointmentBooking(BookingMapper.toBooking(it)) }
            ?: throw IllegalStateException(),
        reviewStatus = RatingState.None,
    )
}

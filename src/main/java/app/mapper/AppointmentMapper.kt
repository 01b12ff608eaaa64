/*
 * Turns a schedule-instance DTO into an AppointmentSchedule, throwing IllegalStateException
 * through error when the instance id is missing or the date fields fail to parse. The name
 * defaults to empty, the duration to 0, and the booking state depends on whether staff is present.
 */
package app.mapper

import dto.ScheduleInstanceDto
import mapping.StaffMapper
import app.util.parseLocalDateOrNull
import app.util.parseZonedDateTimeOrNull
import app.visit.AppointmentSchedule
import app.visit.BookingState
import app.visit.ClassDateEntity
import java.time.format.DateTimeFormatter

fun ScheduleInstanceDto.toAppointment(): AppointmentSchedule =
    AppointmentSchedule(
        type = instanceId ?: error("appointmentInstanceId is required"),
        name = name ?: "",
        when {
            // A missing start time or a null or zero duration gives a date-only entry, so a
            // 0-minute slot never becomes an empty time range.
            startTime == null || durationInMinutes == null || durationInMinutes == 0 ->
                ClassDateEntity.DateOnlyTime((date?.parseLocalDateOrNull(DateTimeFormatter.ISO_DATE) ?: error("date is invalid")))

            else -> {
                // Date and start time are joined with a T and parsed as an ISO local date-time in
                // the zone's timeZoneId.
                val startDateTime = "${date}T${startTime}".parseZonedDateTimeOrNull(
                    DateTimeFormatter.ISO_LOCAL_DATE_TIME,
                    zone?.timeZoneId
                ) ?: error("date, startTime or timeZoneId is invalid")
                ClassDateEntity.DateTimeRange(
                    start = startDateTime,
                    end = startDateTime.plusMinutes(durationInMinutes.toLong())
                )
            }
        },
        durationInMinutes ?: 0,
        booking = toZonedWindow(zone),
        bookingState = when (staff) {
            null -> BookingState.None
            else -> BookingState.ClassBooking(StaffMapper.toStaff(staff))
        },
    )

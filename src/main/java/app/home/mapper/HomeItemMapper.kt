/*
 * Converts the visit-layer home states into home screen models. Past appointment and class visits
 * become list items with preformatted time text and any attached review. Upcoming ones become
 * detail models with the raw start time, cancel policy and enrollment state. The appointment and
 * class variants differ in where the spot number comes from, how enrollment is mapped and whether
 * a seat reservation is read; appointments are always unreserved. The sibling mappers supply the
 * staff name, cancel policy, state and spot.
 */
package app.home.mapper

import app.format.DateFormatters
import app.format.DateTimeStrings
import app.visit.ClassDateEntity
import app.visit.ContentFormat
import app.visit.HomeState as HomeVisit
import com.weldaza.chiseledgym.R
import com.weldaza.fma.Application
import com.weldaza.fma.feature.home.presentation.HomeItem
import com.weldaza.fma.feature.home.presentation.HomeItemDetail
import com.weldaza.fma.feature.home.presentation.ItemKind
import com.weldaza.fma.feature.home.presentation.SpotReservation

fun HomeVisit.LastAppointmentVisit.toAppointmentItem(): HomeItem {
    // The time text is the formatted date, a separator, then one of two parts. A date-only value
    // adds the localized time-to-be-decided string, read through Application.instance. A range
    // adds its start formatted with its zone, and the range's end is not shown.
    val timeText = when(val dateTime = scheduleInstance.dateTime) {
        is ClassDateEntity.DateOnlyTime -> {
            "${DateTimeStrings.formatDate(dateTime.date, DateFormatters.dayShortMonthDateFormatter)} | ${
                Application.instance.getString(R.string.enrollment_time_tbd)
            }"
        }
        is ClassDateEntity.DateTimeRange -> {
            "${DateTimeStrings.formatDateTimeRange(
                dateTime.start,
                DateFormatters.dayShortMonthDateFormatter
            )} | ${
                DateTimeStrings.formatZonedDateTimeWithZone(dateTime.start)
            }"
        }
    }
    
    // id keeps the visit id and siteVisitId the schedule instance id, and toBookingModel and
    // toProgramModel read them back by kind. Review fields stay null when no review is attached.
    return HomeItem(
        id = visitId,
        kind = ItemKind.APPOINTMENT,
        spotNumber = scheduleInstance.appointmentDetails.appointmentTypeId,
        siteVisitId = scheduleInstance.id,
        staffNote = scheduleInstance.bookingState.toStaffName(),
        name = scheduleInstance.name,
        timeText = timeText,
        reviewId = reviewForVisit?.reviewId,
        reviewRating = reviewForVisit?.rating,
        reviewBody = reviewForVisit?.body,
        spot = SpotReservation.Unreserved,
    )
}

fun HomeVisit.LastClassVisit.toClassItem(): HomeItem {
    // Same time text rules as the appointment item above.
    val timeText = when(val dateTime = scheduleInstance.dateTime) {
        is ClassDateEntity.DateOnlyTime -> {
            "${DateTimeStrings.formatDate(dateTime.date, DateFormatters.dayShortMonthDateFormatter)} | ${
                Application.instance.getString(R.string.enrollment_time_tbd)
            }"
        }
        is ClassDateEntity.DateTimeRange -> {
            "${DateTimeStrings.formatDateTimeRange(
                dateTime.start,
                DateFormatters.dayShortMonthDateFormatter
            )} | ${
                DateTimeStrings.formatZonedDateTimeWithZone(dateTime.start)
            }"
        }
    }
    
    // Unlike appointments, the spot comes from the instance's reservation and is Unreserved when
    // that is null.
    return HomeItem(
        id = visitId,
        kind = ItemKind.CLASS,
        spotNumber = scheduleInstance.classDetails.spotNumberId,
        siteVisitId = scheduleInstance.id,
        staffNote = scheduleInstance.bookingState.toStaffName(),
        name = scheduleInstance.name,
        timeText = timeText,
        reviewId = reviewForVisit?.reviewId,
        reviewRating = reviewForVisit?.rating,
        reviewBody = reviewForVisit?.body,
        spot = scheduleInstance.reservation.toSpotInfo(),
    )
}

/**
 * Detail models keep the unformatted dateTime instead of text. Enrollment goes through the
 * appointment mapping toHomeState, and the content format is fixed at None.
 */
fun HomeVisit.NextAppointmentVisit.toAppointmentDetail(): HomeItemDetail {
    return HomeItemDetail(
        id = visitId,
        kind = ItemKind.APPOINTMENT,
        spotNumber = scheduleInstance.appointmentDetails.appointmentTypeId,
        entityId = scheduleInstance.id,
        contentType = ContentFormat.None,
        name = scheduleInstance.name,
        startsAt = scheduleInstance.dateTime,
        staffNote = scheduleInstance.bookingState.toStaffName(),
        cancelPolicy = isCancellable.toCancelPolicy(),
        state = enrollmentStatus.toHomeState(),
        spot = SpotReservation.Unreserved,
    )
}

/**
 * The class detail takes its content format from the instance and maps enrollment with
 * toItemState, which also keeps a booked spot's number and group.
 */
fun HomeVisit.NextClassVisit.toClassDetail(): HomeItemDetail {
    return HomeItemDetail(
        id = visitId,
        kind = ItemKind.CLASS,
        spotNumber = scheduleInstance.classDetails.spotNumberId,
        entityId = scheduleInstance.id,
        contentType = scheduleInstance.contentFormat,
        name = scheduleInstance.name,
        startsAt = scheduleInstance.dateTime,
        staffNote = scheduleInstance.bookingState.toStaffName(),
        cancelPolicy = isCancellable.toCancelPolicy(),
        state = enrollmentStatus.toItemState(),
        spot = scheduleInstance.reservation.toSpotInfo()
    )
}

/*
 * Extension functions that turn a VisitEntity into display strings and into the view models for
 * past and upcoming visit cards. Most helpers branch on dateTime: a DateOnlyTime visit has no
 * clock times, so it gets a fallback string or an empty one, while a DateTimeRange supplies start
 * and end. toScheduleItem and toCardState call the same text helpers and toLocation, then add
 * either a rating action or the waitlist, cancel and livestream buttons. A Context is passed in
 * wherever string resources or button labels are resolved.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import android.content.Context
import com.weldaza.chiseledgym.R
import com.weldaza.fma.feature.profile.presentation.ButtonState
import com.weldaza.fma.feature.profile.presentation.DirectionState
import com.weldaza.fma.feature.profile.presentation.PreviousVisitView
import com.weldaza.fma.feature.profile.presentation.RatingState
import com.weldaza.fma.feature.profile.presentation.SpotReservationView
import com.weldaza.fma.feature.profile.presentation.UpcomingVisitView
import com.weldaza.fma.feature.profile.presentation.WalletItemState
import app.visit.BookingItem
import app.visit.BookingState
import app.visit.ClassDateEntity
import app.visit.ContentFormat
import app.visit.VisitEntity
import app.visit.WaitlistState
import app.format.formatDate
import format.formatDurationBetween
import format.formatInstant
import app.format.formatZonedDateTime
import app.format.formatZonedDateTimeWithZone
import app.format.getMonthDayDateFormatter
import app.ui.actions.ButtonLabel
import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.format.TextStyle
import java.util.Locale

/**
 * Both staff-carrying booking states give the same localized instructor line; None gives an empty
 * string so the card shows nothing.
 */
fun VisitEntity.instructorLabel(context: Context): String {
    return when(val staffState = staffState) {
        is BookingState.None -> ""
        is BookingState.SubstituteBooking -> {
            context.getString(R.string.profile_schedule_visit_instructor, staffState.staff.name)
        }
        is BookingState.ClassBooking -> {
            context.getString(R.string.profile_schedule_visit_instructor, staffState.staff.name)
        }
    }
}

/**
 * A date-only visit counts as upcoming only if its date is strictly after today, so one dated
 * today is already past; a timed visit stays upcoming until its end passes the current instant.
 */
fun VisitEntity.isUpcoming(): Boolean {
    val end = when(val dateTime = dateTime) {
        is ClassDateEntity.DateOnlyTime -> return dateTime.date.isAfter(LocalDate.now())
        is ClassDateEntity.DateTimeRange -> dateTime.end
    }
    return end.isAfter(ZonedDateTime.now())
}

fun VisitEntity.scheduleDate(): String {
    return when(val dateTime = dateTime) {
        is ClassDateEntity.DateOnlyTime -> formatDate(dateTime.date, getMonthDayDateFormatter())
        is ClassDateEntity.DateTimeRange -> formatZonedDateTime(dateTime.start, getMonthDayDateFormatter())
    }.orEmpty()
}

/**
 * Only timed visits have a duration, wrapped in parentheses and computed from start to end;
 * compact is passed straight to the formatter, and date-only visits give "".
 */
fun VisitEntity.formatDuration(compact: Boolean = false): String {
    return when (val dateTime = dateTime) {
        is ClassDateEntity.DateOnlyTime -> null
        is ClassDateEntity.DateTimeRange -> {
            val durationString = formatDurationBetween(
                start = dateTime.start,
                end = dateTime.end,
                compact = compact
            )
            "($durationString)"
        }
    }.orEmpty()
}

/**
 * Date-only visits show the "time TBD" resource string; timed visits format the start with
 * useZonedZone = false.
 */
fun VisitEntity.timeText(context: Context): String {
    return when(val dateTime = dateTime) {
        is ClassDateEntity.DateOnlyTime -> context.getString(R.string.enrollment_time_tbd)
        is ClassDateEntity.DateTimeRange -> formatZonedDateTimeWithZone(dateTime.start, useZonedZone = false)
    }.orEmpty()
}

/**
 * Formats the start as an instant in the location's time zone id; date-only visits give "".
 */
fun VisitEntity.dateText(): String {
    return when(val dateTime = dateTime) {
        is ClassDateEntity.DateOnlyTime -> null
        is ClassDateEntity.DateTimeRange -> formatInstant(dateTime.start.toInstant(), location.timeZone.id)
    }.orEmpty()
}

/**
 * Returns the full display name of the location's time zone in the device's default locale, and
 * only for timed visits.
 */
fun VisitEntity.dayOfWeekName(): String {
    return when(dateTime) {
        is ClassDateEntity.DateOnlyTime -> null
        is ClassDateEntity.DateTimeRange -> location.timeZone.getDisplayName(TextStyle.FULL, Locale.getDefault())
    }.orEmpty()
}

/**
 * Builds the placeholder card purely from string resources, with a labeled action button.
 */
fun DirectionState.Empty.emptyUpcomingState(context: Context): WalletItemState {
    return WalletItemState(
        header = context.getString(R.string.profile_schedule_upcoming_empty_header),
        subheader = context.getString(R.string.profile_schedule_upcoming_empty_subheader),
        action = ButtonState.Labeled(
            context.getString(R.string.profile_schedule_upcoming_empty_button_action_label)
        )
    )
}

/**
 * Past-visit mapping; the action button follows ratingState: Rated gives edit review, Ratable
 * gives rate and review, None gives an empty label.
 */
fun VisitEntity.toScheduleItem(context: Context): PreviousVisitView = PreviousVisitView(
    startDate = scheduleDate(),
    startTime = timeText(context),
    timeZone = dateText(),
    timeZoneName = dayOfWeekName(),
    duration = formatDuration(),
    durationDescription = formatDuration(compact = true),
    className = name,
    staffName = instructorLabel(context),
    locationName = location.name,
    spotReservationView = this.toLocation(),
    actionButtonState = when(ratingState) {
        is RatingState.Rated -> ButtonLabel.EditReview(context)
        is RatingState.Ratable -> ButtonLabel.RateAndReview(context)
        is RatingState.None -> ButtonLabel.EmptyLabel
    },
    ratingState = ratingState
)

fun VisitEntity.toLocation(): SpotReservationView? {
    // Returns null unless details is a class booking whose class details carry a spot reservation,
    // so appointment bookings never get a spot.
    val spot = (details as? BookingItem.ClassBooking)?.classDetails?.spotReservation ?: return null
    return SpotReservationView(
        spot.spotNumber, spot.groupName, spot.iconUrl
    )
}

fun VisitEntity.toCardState(context: Context): UpcomingVisitView {
    val classBooking = details as? BookingItem.ClassBooking
    val classDetails = classBooking?.classDetails
    // With no class details, waitlisting falls back to Idle.
    val waitlisting = classDetails?.waitlisting ?: WaitlistState.Idle
    // Only a Waitlist state with a positive position shows text, e.g. position 3 becomes "#3";
    // zero, negative or non-waitlist states give "".
    val waitlistPosition = (waitlisting.let { it as? WaitlistState.Waitlist }?.entity?.position ?: 0)
        .let { if (it > 0) String.format(Locale.getDefault(), "#%1\$d", it) else "" }
    val contentFormat = classDetails?.contentFormatEntity as? ContentFormat.LiveStream

    // The cancellability status comes from whichever booking kind details holds, so both
    // appointments and classes get a cancel button.
    val cancellabilityStatus = when (val details = details) {
        is BookingItem.AppointmentBooking -> details.appointmentDetails.cancellabilityStatus
        is BookingItem.ClassBooking -> details.classDetails.cancellabilityStatus
    }
    val cancelAction = ButtonLabel.Cancel(cancellabilityStatus, context)
    // The livestream button appears only for a LiveStream class whose waitlisting is Idle; a
    // waitlisted visit or any other content format gets EmptyLabel.
    val openLivestreamAction = contentFormat?.let {
        if(waitlisting == WaitlistState.Idle) {
            ButtonLabel.OpenLivestream(it.url, context)
        } else ButtonLabel.EmptyLabel
    } ?: ButtonLabel.EmptyLabel
    return UpcomingVisitView(
        startDate = scheduleDate(),
        startTime = timeText(context),
        timeZone = dateText(),
        timeZoneName = dayOfWeekName(),
        duration = formatDuration(),
        durationDescription = formatDuration(compact = true),
        waitlistPosition = waitlistPosition,
        className = name,
        staffName = instructorLabel(context),
        substituteStaff = classBooking?.classDetails?.substituteStaff == true,
        locationName = location.name,
        spotReservationView = this.toLocation(),
        primaryActionButtonState = cancelAction,
        secondaryActionButton = openLivestreamAction
    )
}

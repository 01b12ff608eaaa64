/*
 * Turns a ClassEntity's booking slot data, content format and live-stream flags into UI decisions.
 * These are the SpotEvent to emit when the booking or live-stream control is pressed, the string
 * resources for the primary, cancel and error labels, and a ClassShareView for sharing. Every
 * function branches on the BookingSlotData type, and in each when the first matching branch wins,
 * so branch order decides the result.
 */
package app.classes.mapping

import androidx.annotation.StringRes
import androidx.core.net.toUri
import com.weldaza.chiseledgym.R
import app.format.DateFormatters.dayShortMonthDateFormatter
import app.format.DateFormatters.shortTimeFormatter
import dateformat.shortZoneName
import settings.FitmetrixSettings
import app.syrenix.state.ClassShareView
import app.syrenix.state.FitmetrixView
import app.syrenix.state.SpotEvent
import app.visit.BookingSlotData
import app.visit.ClassDateEntity
import app.visit.ClassEntity
import app.visit.ContentFormat

/**
 * Callers below pass isAlt here, not the entity's own spot state.
 */
fun bookButtonText(hasSpot: Boolean): Int {
    return if (hasSpot) R.string.action_book_your_spot else R.string.action_book
}

/**
 * With the flag set, the label is the empty message, which hides the secondary booking text.
 */
fun bookMultipleButtonText(hasSpot: Boolean): Int {
    return if (hasSpot) R.string.empty_message else R.string.action_book_multiple
}

fun resolveBookingAction(
    classEntity: ClassEntity?,
    fitmetrixSettings: FitmetrixSettings,
    clientId: String
): SpotEvent {
    // A missing entity yields Idle, so callers can pass a nullable selection directly.
    classEntity ?: return SpotEvent.Idle

    return when (classEntity.bookingSlotData) {
        is BookingSlotData.Bookable -> if (fitmetrixSettings is FitmetrixSettings.Enabled) {
            SpotEvent.BookingAction.OpenFitmetrix(
                classEntity.buildIntegrationLink(fitmetrixSettings, clientId)
            )
        } else {
            SpotEvent.BookingAction.BookClass(classEntity)
        }

        is BookingSlotData.PurchaseRequired,
        is BookingSlotData.PurchaseOption -> SpotEvent.BookingAction.BuyPass(classEntity)

        is BookingSlotData.Waitlistable -> SpotEvent.BookingAction.RequestWaitlist(classEntity)

        else -> SpotEvent.Idle
    }
}

fun ClassEntity.buildIntegrationLink(
    fitmetrixSettings: FitmetrixSettings.Enabled,
    clientId: String
): FitmetrixView {
    // The template receives classTypeId, classId and clientId in that order, so its placeholders
    // must consume them in that order.
    val link = String.format(
        fitmetrixSettings.integrationUrlTemplate,
        classTypeId,
        classId,
        clientId
    )
    return FitmetrixView(link.toUri())
}

fun resolveLiveStreamAction(classEntity: ClassEntity?): SpotEvent {
    classEntity ?: return SpotEvent.Idle

    // Only booked entries that are live streams can produce a live-stream state. Anything else is
    // Idle.
    if (classEntity.bookingSlotData !is BookingSlotData.BookingSlotDataContent) return SpotEvent.Idle
    val contentFormat = classEntity.contentFormat as? ContentFormat.LiveStream
        ?: return SpotEvent.Idle

    return when {
        // This check runs before the stopped check. A stream that is over, or has a blank URL,
        // gives Leave even when it is also stopped.
        classEntity.isLiveStreamOver || contentFormat.url.isBlank() -> {
            SpotEvent.LiveStreamState.Leave
        }

        classEntity.isLiveStreamStopped -> {
            SpotEvent.LiveStreamState.Stopped
        }

        else -> {
            SpotEvent.LiveStreamState.Join(contentFormat.url.toUri())
        }
    }
}

@StringRes
fun ClassEntity.bookingErrorMessage(hasSpot: Boolean): Int {
    // Without a spot, no error text is shown, whatever the slot state.
    if (!hasSpot) return R.string.empty_message

    return when (bookingSlotData) {
        is BookingSlotData.Canceled -> R.string.class_has_been_canceled
        is BookingSlotData.Full -> R.string.class_signup_button_full
        is BookingSlotData.BookingConflict -> R.string.class_booking_conflict_at_this_time
        is BookingSlotData.OverlappingWaitlistRestricted -> R.string.class_overlapping_waitlist_restricted
        is BookingSlotData.OutsideBookingWindow -> R.string.class_outside_booking_window
        is BookingSlotData.PrereqsNotMet -> R.string.class_prereqs_not_met
        is BookingSlotData.OnlineBookingUnavailable -> R.string.class_error_online_booking_unavailable
        else -> R.string.empty_message
    }
}

@StringRes
fun ClassEntity.primaryButtonText(hasSpot: Boolean, isAlt: Boolean): Int {
    // When hasSpot is false, the label depends only on isAlt.
    if (!hasSpot) return bookButtonText(isAlt)

    return when (val slotData = bookingSlotData) {
        is BookingSlotData.Bookable,
        is BookingSlotData.PurchaseRequired -> bookButtonText(isAlt)

        is BookingSlotData.Waitlistable,
        is BookingSlotData.PurchaseOption -> R.string.class_waitlist_button

        else -> when {
            // For a booked entry, Join Live Stream appears only for live-stream content that is
            // not stopped. This branch does not look at isLiveStreamOver or the URL.
            slotData is BookingSlotData.BookingSlotDataContent &&
                contentFormat is ContentFormat.LiveStream &&
                !isLiveStreamStopped -> R.string.action_join_live_stream

            else -> R.string.empty_message
        }
    }
}

@StringRes
fun ClassEntity.cancelButtonText(hasSpot: Boolean, isAlt: Boolean): Int {
    // Mirrors primaryButtonText. A booked entry shows Cancel, a waitlisted one shows Cancel
    // Waitlist, and other states show the empty message.
    if (!hasSpot) return bookMultipleButtonText(isAlt)

    return when (bookingSlotData) {
        is BookingSlotData.Bookable,
        is BookingSlotData.PurchaseRequired -> bookMultipleButtonText(isAlt)

        is BookingSlotData.BookingSlotDataContent -> R.string.class_cancel_button

        is BookingSlotData.OnWaitlist -> R.string.class_cancel_waitlist_button

        else -> R.string.empty_message
    }
}

fun ClassEntity.toClassDateUi(): ClassShareView {
    // A date-only entry gives an empty time string. A range formats its start time and appends the
    // start's short zone name. The booked flag is true only for BookingSlotDataContent.
    return ClassShareView(
        className = className,
        locationName = location.name,
        startFormattedDate = when (val dateTime = this.dateTime) {
            is ClassDateEntity.DateOnlyTime -> dateTime.date.format(dayShortMonthDateFormatter)
            is ClassDateEntity.DateTimeRange -> dateTime.start.format(
                dayShortMonthDateFormatter
            )
        },
        startFormattedTime = when (val dateTime = this.dateTime) {
            is ClassDateEntity.DateOnlyTime -> ""
            is ClassDateEntity.DateTimeRange ->
                dateTime.start.format(shortTimeFormatter) +
                    " " +
                    shortZoneName(dateTime.start)
        },
        booked = bookingSlotData is BookingSlotData.BookingSlotDataContent
    )
}

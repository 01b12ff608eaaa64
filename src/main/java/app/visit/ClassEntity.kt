/*
 * A scheduled class with its time, location, booking state and online content, plus values the
 * booking views derive from it. The derived getters branch on two sealed inputs. dateTime decides
 * whether the class has fixed times and whether its stream is over. isLiveStreamOver reads the
 * clock on each access, and a date-only class never counts as over. bookingSlotData is mapped to a
 * BookingStatus and a BookingSlotEntity. Since the getters are computed, only the constructor
 * properties take part in equals.
 */
package app.visit

import entity.BookingStatus
import entity.ClassTime
import visit.BookingSlotEntity
import visit.ClassVisibility
import java.time.ZonedDateTime

/**
 * capacity feeds both Open and Waitlist slot values. BookingSlotDataContent maps to a booked
 * status with its visit id, and OnWaitlist to a waitlisted status with its entry id. Canceled,
 * Full, BookingConflict and the other refusal states give null for both status and slot.
 */
data class ClassEntity(
    val classId: Long,
    val classTypeId: Long,
    val classDescriptionId: Long,
    val className: String,
    val classDescription: String,
    val capacity: Int,
    val dateTime: ClassDateEntity,
    val location: LocationModel,
    val visibility: ClassVisibility,
    val bookingState: BookingState,
    val bookingSlotData: BookingSlotData,
    val reservationId: String,
    val contentFormat: ContentFormat,
    /** The studio stopped the class's live stream. */
    val isLiveStreamStopped: Boolean = false
) {
    /**
     * Returns classId under the name id.
     */
    val id: Long
        get() = classId

    /** The class has ended, so its live stream is over. */
    val isLiveStreamOver: Boolean
        get() = when (val dateTime = dateTime) {
            is ClassDateEntity.DateOnlyTime -> false
            is ClassDateEntity.DateTimeRange -> dateTime.end.isBefore(ZonedDateTime.now())
        }

    /**
     * A date-only class maps to Anytime with no times. A range keeps both ends: a 9:00 to 10:00
     * range becomes Scheduled(9:00, 10:00).
     */
    val classTime: ClassTime
        get() = when (val dateTime = dateTime) {
            is ClassDateEntity.DateOnlyTime -> ClassTime.Anytime
            is ClassDateEntity.DateTimeRange -> ClassTime.Scheduled(dateTime.start, dateTime.end)
        }

    /** How the user can book the class, or null when it can't be booked. */
    val bookingStatus: BookingStatus?
        get() = when (val slot = bookingSlotData) {
            is BookingSlotData.Bookable -> BookingStatus.Bookable
            is BookingSlotData.PurchaseRequired -> BookingStatus.BookableWithPurchase
            is BookingSlotData.Waitlistable -> BookingStatus.Waitlistable
            is BookingSlotData.PurchaseOption -> BookingStatus.WaitlistableWithPurchase
            is BookingSlotData.BookingSlotDataContent -> BookingStatus.Booked(slot.visitId)
            is BookingSlotData.OnWaitlist -> BookingStatus.Waitlisted(slot.entryId)
            else -> null
        }

    /** The places left in the class, or null when it can't be booked. */
    val bookingSlot: BookingSlotEntity?
        get() = when (bookingSlotData) {
            is BookingSlotData.Bookable, is BookingSlotData.PurchaseRequired -> BookingSlotEntity.Open(capacity)
            is BookingSlotData.Waitlistable, is BookingSlotData.PurchaseOption -> BookingSlotEntity.Waitlist(capacity)
            is BookingSlotData.BookingSlotDataContent -> BookingSlotEntity.BookingSlotEntityContent
            else -> null
        }
}

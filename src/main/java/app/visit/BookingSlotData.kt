package app.visit

/** The user's booking situation for a class. */
sealed class BookingSlotData {
    /** The class is booked under the visit [visitId]. */
    data class BookingSlotDataContent(val visitId: Long, val checkedIn: Boolean) : BookingSlotData()
    /**
     * ClassEntity reads Bookable and PurchaseRequired as open slots, and Waitlistable and
     * PurchaseOption as waitlist slots.
     */
    object Bookable : BookingSlotData()
    object PurchaseRequired : BookingSlotData()
    object PurchaseOption : BookingSlotData()
    object Waitlistable : BookingSlotData()
    /** The user is on the class waitlist under the entry [entryId]. */
    data class OnWaitlist(val entryId: Long) : BookingSlotData()
    /**
     * From Canceled down, ClassEntity gives neither a booking status nor a slot.
     */
    object Canceled : BookingSlotData()
    object Full : BookingSlotData()
    object BookingConflict : BookingSlotData()
    object OverlappingWaitlistRestricted : BookingSlotData()
    object OutsideBookingWindow : BookingSlotData()
    object PrereqsNotMet : BookingSlotData()
    object OnlineBookingUnavailable : BookingSlotData()
}

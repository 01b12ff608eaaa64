package entity

/** Whether and how a class can be booked by the user. */
sealed class BookingStatus {
    /**
     * These states carry no data; only Booked and Waitlisted hold an id.
     */
    object Bookable : BookingStatus()
    object BookableWithPurchase : BookingStatus()
    object Reservable : BookingStatus()
    object ReservableWithPurchase : BookingStatus()
    object Waitlistable : BookingStatus()
    object WaitlistableWithPurchase : BookingStatus()
    /** The class is booked under the visit [visitId]. */
    data class Booked(val visitId: Long) : BookingStatus()
    /** The user is on the waitlist under the entry [entryId]. */
    data class Waitlisted(val entryId: Long) : BookingStatus()
}

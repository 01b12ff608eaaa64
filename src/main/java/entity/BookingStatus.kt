package entity

/** Whether and how a class can be booked by the user. */
sealed class BookingStatus {
    object Bookable : BookingStatus()
    object BookableWithPurchase : BookingStatus()
    object Reservable : BookingStatus()
    object ReservableWithPurchase : BookingStatus()
    object Waitlistable : BookingStatus()
    object WaitlistableWithPurchase : BookingStatus()
    object Booked : BookingStatus()
    object Waitlisted : BookingStatus()
}

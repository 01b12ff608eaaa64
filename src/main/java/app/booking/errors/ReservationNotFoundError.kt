/*
 * Singleton RuntimeException for a missing reservation; callers need not declare it.
 */
package app.booking.errors

object ReservationNotFoundError : RuntimeException("Reservation not found.")

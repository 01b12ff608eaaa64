/*
 * Singleton RuntimeException for an already confirmed reservation; unchecked, never declared.
 */
package app.booking.errors

object ReservationAlreadyConfirmedError : RuntimeException("Reservation already confirmed.")

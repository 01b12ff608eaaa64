/*
 * Singleton RuntimeException for an expired reservation, shared by every throw site.
 */
package app.booking.errors

object ReservationExpiredError : RuntimeException("Reservation expired.")

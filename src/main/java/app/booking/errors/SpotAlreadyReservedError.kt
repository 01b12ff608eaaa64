/*
 * Singleton RuntimeException for a spot already reserved; same instance each time.
 */
package app.booking.errors

object SpotAlreadyReservedError : RuntimeException("Spot already reserved.")

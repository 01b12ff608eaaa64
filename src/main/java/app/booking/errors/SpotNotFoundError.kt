/*
 * Singleton RuntimeException for a spot that cannot be found.
 */
package app.booking.errors

object SpotNotFoundError : RuntimeException("Spot not found.")

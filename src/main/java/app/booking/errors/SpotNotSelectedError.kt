/*
 * Singleton RuntimeException signalling that no spot was selected.
 */
package app.booking.errors

object SpotNotSelectedError : RuntimeException("Spot not selected.")

/*
 * Singleton IllegalStateException for a spot outside the selected group.
 */
package app.booking.errors

object SpotOutsideGroupError : IllegalStateException("Spot outside the selected group.")

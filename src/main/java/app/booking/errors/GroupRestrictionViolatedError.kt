/*
 * Singleton IllegalStateException signalling a violated group restriction; one shared instance.
 */
package app.booking.errors

object GroupRestrictionViolatedError : IllegalStateException("Group restriction violated.")

/*
 * Singleton missing-group error; handlers catching IllegalStateException also catch it.
 */
package app.booking.errors

object GroupNotFoundError : IllegalStateException("Group not found.")

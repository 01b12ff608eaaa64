/*
 * Singleton RuntimeException for a missing class; every throw reuses one instance.
 */
package app.booking.errors

object ClassNotFoundError : RuntimeException("Class not found.")

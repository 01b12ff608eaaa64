/*
 * An open, unchecked exception base with no message or cause, meant to be subclassed.
 */
package app.error

open class PlayerException : RuntimeException()

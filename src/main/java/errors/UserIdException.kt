/*
 * Open base exception with an optional message; UserNotFoundException extends it.
 */
package errors

open class UserIdException(message: String? = null) : Exception(message)

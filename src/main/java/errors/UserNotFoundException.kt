/*
 * A UserIdException subtype, so catching UserIdException also catches this.
 */
package errors

class UserNotFoundException(message: String? = null) : UserIdException(message)

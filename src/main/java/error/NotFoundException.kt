/*
 * An exception with an optional message and no cause parameter.
 */
package error

class NotFoundException(message: String? = null) : Exception(message)

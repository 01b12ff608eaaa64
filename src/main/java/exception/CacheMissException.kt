/*
 * An exception with an optional message and no cause.
 */
package exception

class CacheMissException(message: String? = null) : Exception(message)

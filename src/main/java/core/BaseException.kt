/*
 * An open exception whose only constructor argument is an optional cause.
 */
package core

open class BaseException(cause: Throwable? = null) : Exception(cause)

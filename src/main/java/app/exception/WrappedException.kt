/*
 * Wraps any throwable, possibly null, as the cause of an AppException.
 */
package app.exception

import errors.AppException

class WrappedException(
    cause: Throwable?
) : AppException(cause = cause)

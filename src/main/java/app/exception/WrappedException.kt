package app.exception

import errors.AppException

internal class WrappedException(
    cause: Throwable?
) : AppException(cause = cause)

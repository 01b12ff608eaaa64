package com.weldaza.fma.core.functional

/** Runs [block], returning its value as [Either.Right] or what it threw as [Either.Left]. */
inline fun <R> safeCall(block: () -> R): Either<Throwable, R> =
    try {
        // Catches CancellationException too. Errors such as OutOfMemoryError still propagate.
        Either.Right(block())
    } catch (e: Exception) {
        Either.Left(e)
    }

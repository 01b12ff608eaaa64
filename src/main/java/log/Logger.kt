package log

import timber.log.Timber

/** Plain app log lines. */
object Logger {
    /**
     * Goes through Timber, so nothing is written unless a tree is planted.
     */
    fun info(message: String) = Timber.i(message)

    fun error(throwable: Throwable, message: String) = Timber.e(throwable, message)
}

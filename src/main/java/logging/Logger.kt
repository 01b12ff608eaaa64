/*
 * Defines a sink that first reports whether an event is loggable and then writes it. The companion
 * gives static shortcuts that pass straight to Timber. d and debug are the same call at debug
 * level, info and log the same at info level, and e and error the same at error level. logError
 * logs only a throwable.
 */
package logging

import timber.log.Timber

interface Logger {
    /**
     * Returns whether the logEvent is loggable
     */
    fun isLoggable(logEvent: LogEvent): Boolean

    /**
     * Logs the given [LogEvent]
     */
    fun log(logEvent: LogEvent)

    /** Writes messages to the log. */
    companion object {
        @JvmStatic
        fun tag(tag: String): TaggedLog = TaggedLog(tag)

        @JvmStatic
        fun d(message: String, vararg args: Any?) = Timber.d(message, *args)

        @JvmStatic
        fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)

        @JvmStatic
        fun info(message: String, vararg args: Any?) = Timber.i(message, *args)

        @JvmStatic
        fun log(message: String, vararg args: Any?) = Timber.i(message, *args)

        @JvmStatic
        fun e(throwable: Throwable?, message: String, vararg args: Any?) = Timber.e(throwable, message, *args)

        @JvmStatic
        fun error(throwable: Throwable?, message: String, vararg args: Any?) = Timber.e(throwable, message, *args)

        @JvmStatic
        fun logError(throwable: Throwable) = Timber.e(throwable)
    }
}

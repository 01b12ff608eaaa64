package logging

interface Logger {
    /**
     * Returns whether the logEvent is loggable
     */
    fun isLoggable(logEvent: LogEvent): Boolean

    /**
     * Logs the given [LogEvent]
     */
    fun log(logEvent: LogEvent)
}

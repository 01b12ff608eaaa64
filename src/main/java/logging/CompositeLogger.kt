/*
 * Fans one log event out to a list of child loggers. The list is filled from the constructor
 * arguments and can be added to by subclasses.
 */
package logging

open class CompositeLogger(vararg loggers: Logger) : Logger {

    protected val loggers: MutableList<Logger> = ArrayList<Logger>().apply {
        this.addAll(loggers)
    }

    /**
     * Returns true as soon as any child accepts the event. An empty list returns false.
     */
    override fun isLoggable(log: LogEvent): Boolean = when {
        loggers.isNotEmpty() -> {
            var result = false
            for (logger in loggers) {
                val sublevelResponse = logger.isLoggable(log)
                if (sublevelResponse) {
                    result = true
                    break
                }
            }
            result
        }
        else -> false
    }

    /**
     * Each child runs its own isLoggable check, so an event reaches only the children that accept
     * it.
     */
    override fun log(log: LogEvent) {
        loggers
            .filter { it.isLoggable(log) }
            .forEach { it.log(log) }
    }
}

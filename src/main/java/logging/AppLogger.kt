package logging

object AppLogger : CompositeLogger() {
    @JvmStatic
    val instance: AppLogger
        get() = this

    /**
     * Matching is by exact class, so a second instance of the same class is dropped even if
     * configured differently.
     */
    @JvmStatic
    fun addLogger(logger: Logger) {
        // a logger of the same kind is attached once, however often its owner (e.g. the launcher) is created
        if (loggers.none { it.javaClass == logger.javaClass }) loggers.add(logger)
    }
}

package logging

object AppLogger : CompositeLogger() {
    @JvmStatic
    fun addLogger(logger: Logger) {
        loggers.add(logger)
    }
}

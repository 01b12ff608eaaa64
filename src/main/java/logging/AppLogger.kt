package logging

object AppLogger : CompositeLogger() {
    @JvmStatic
    val instance: AppLogger
        get() = this

    @JvmStatic
    fun addLogger(logger: Logger) {
        loggers.add(logger)
    }
}

package reporting

import timber.log.Timber

/** Writes errors to the log under a tag. */
object ErrorLog {
    /**
     * Logs at error level through Timber under the given tag.
     */
    @JvmStatic
    fun log(tag: String, message: String) = Timber.tag(tag).e(message)

    @JvmStatic
    fun logException(tag: String, message: String, throwable: Throwable) = Timber.tag(tag).e(throwable, message)
}

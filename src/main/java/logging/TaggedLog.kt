package logging

import timber.log.Timber

/** Writes messages to the log under [tag]. */
class TaggedLog(private val tag: String) {

    fun debug(message: String, vararg args: Any?) {
        // Timber.tag applies only to the next log call, so it is set again on every call.
        Timber.tag(tag).d(message, *args)
    }

    fun log(message: String, vararg args: Any?) {
        Timber.tag(tag).i(message, *args)
    }
}

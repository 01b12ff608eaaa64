package util

/**
 * Holds a value that is set once it exists, such as the first request of a chain that
 * follow-up requests are attached to.
 */
class RequestHolder<T> {
    /**
     * Volatile so a value set on one thread is seen by get() on another.
     */
    @Volatile
    private var value: T? = null

    fun set(value: T) {
        this.value = value
    }

    fun get(): T? = value

    fun isSet(): Boolean = value != null
}

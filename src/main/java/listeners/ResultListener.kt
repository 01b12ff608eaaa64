package listeners

/** Told when a load finished or failed. */
interface ResultListener {
    fun onComplete()

    /**
     * [error] is never null, so listeners can report it without a check.
     */
    fun onError(error: Exception)
}

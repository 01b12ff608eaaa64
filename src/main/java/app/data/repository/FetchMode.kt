package app.data.repository

/**
 * RefreshPolicy is open, so NoRefresh and any other subclass also match `is RefreshPolicy` checks.
 */
sealed class FetchMode {
    /**
     * Always returns data from the cache.
     */
    object CacheOnly : FetchMode()

    /**
     * Always fetches from the network
     */
    object NetworkOnly : FetchMode()

    /**
     * Follows a caching policy.
     */
    open class RefreshPolicy(
        val forceRefresh: Boolean = false,
    ) : FetchMode()

    /**
     * A [RefreshPolicy] that never forces a refresh.
     */
    object NoRefresh : RefreshPolicy(false)
}

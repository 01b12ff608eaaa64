package com.galrelor.android.api.sales.model.pos.catalog

import java.util.concurrent.TimeUnit

/**
 * One page of a catalog feed.
 */
class CatalogFeedResponse(
    val items: Array<CatalogItemOrPackageContainer>? = null,
    private val requestPending: Boolean = false
) {
    /** Id of the feed this page belongs to. */
    var catalogFeedId: String? = null

    /** Epoch milliseconds after which the feed must be fetched again. */
    var expirationTime: Long = 0
        /**
         * Outside the class, only setExpirationTime changes it.
         */
        private set

    /**
     * True while the server is still building the feed.
     */
    fun requestPending(): Boolean = requestPending

    /**
     * Sets the expiration to [expiresIn] seconds from now, less a safety margin of [bufferSeconds].
     */
    fun setExpirationTime(expiresIn: Int, bufferSeconds: Int) {
        // expiresIn 300 with bufferSeconds 30 expires 270 s from now. A buffer larger than
        // expiresIn gives a time already past.
        expirationTime = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis((expiresIn - bufferSeconds).toLong())
    }
}

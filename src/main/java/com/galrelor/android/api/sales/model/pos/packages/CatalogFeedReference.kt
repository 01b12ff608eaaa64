package com.galrelor.android.api.sales.model.pos.packages

/**
 * Reference to a catalog feed the server builds; fetch it by id before it expires.
 *
 * @param expiresIn lifetime of the feed in seconds
 */
class CatalogFeedReference(
    val catalogFeedId: String? = null,
    val expiresIn: Int = 0
)

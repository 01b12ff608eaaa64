package com.galrelor.android.api.sales.model.pos

import com.galrelor.android.api.sales.model.pos.catalog.CatalogItem

/**
 * An update of a catalog feed.
 */
class FeedUpdate(
    val purchaseItem: CatalogItem? = null
)

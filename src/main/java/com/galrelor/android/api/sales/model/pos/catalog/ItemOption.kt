package com.galrelor.android.api.sales.model.pos.catalog

/**
 * A choice the buyer makes for a catalog item.
 */
class ItemOption(
    val metadataType: String = "",
    val items: Array<ItemOptionItem>? = null
)

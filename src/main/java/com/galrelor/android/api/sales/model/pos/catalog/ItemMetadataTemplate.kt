package com.galrelor.android.api.sales.model.pos.catalog

/**
 * A named group of metadata entries of a catalog item ("Pricing", "GiftCard"...).
 */
class ItemMetadataTemplate(
    val name: String = "",
    val metadata: Array<ItemMetadata> = emptyArray()
)

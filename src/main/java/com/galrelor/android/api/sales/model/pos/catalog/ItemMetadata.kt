package com.galrelor.android.api.sales.model.pos.catalog

/**
 * A key/value entry of a metadata template.
 */
class ItemMetadata(
    val key: String = "",
    var value: String? = null,
    val rules: Array<ItemMetadataRule>? = null
)

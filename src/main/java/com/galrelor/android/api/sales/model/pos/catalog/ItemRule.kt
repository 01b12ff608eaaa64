package com.galrelor.android.api.sales.model.pos.catalog

/**
 * A named rule of a catalog item and its values.
 */
class ItemRule(
    val rule: String = "",
    val values: Array<String> = emptyArray()
)

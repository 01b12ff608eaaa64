package com.galrelor.android.api.sales.model.pos.catalog

/**
 * One selectable value of an item option.
 */
class ItemOptionItem(
    val name: String? = null,
    val value: String = "",
    val properties: Map<String, String> = emptyMap()
)

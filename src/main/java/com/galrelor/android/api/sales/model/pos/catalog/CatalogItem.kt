package com.galrelor.android.api.sales.model.pos.catalog

import com.galrelor.android.api.sales.model.pos.ITemplatedItem
import java.math.BigDecimal

/**
 * A sellable catalog item (pricing option, product, gift card...).
 */
class CatalogItem(
    val name: String = "",
    val type: String = "",
    val salePrice: BigDecimal = BigDecimal.ZERO,
    val options: Array<ItemOption>? = null,
    val templates: Array<ItemMetadataTemplate> = emptyArray(),
    override val rules: Array<ItemRule> = emptyArray(),
    val isAutoPayItem: Boolean = false
) : ITemplatedItem

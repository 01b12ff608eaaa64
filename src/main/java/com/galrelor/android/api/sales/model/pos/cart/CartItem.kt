package com.galrelor.android.api.sales.model.pos.cart

import com.galrelor.android.api.sales.model.pos.catalog.CatalogItem

/**
 * A catalog item placed in the cart.
 */
class CartItem(
    val id: String? = null,
    var item: CatalogItem? = null
)

package com.galrelor.android.api.sales.model.pos.packages

/**
 * A package placed in the cart; lists the ids of its cart items.
 */
class CartPackage(
    val id: String? = null,
    val cartItems: Array<String> = emptyArray()
)

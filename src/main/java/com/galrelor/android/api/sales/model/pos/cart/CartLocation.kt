package com.galrelor.android.api.sales.model.pos.cart

/**
 * The location a cart is sold at.
 */
class CartLocation(
    val locationId: Int = 0
)

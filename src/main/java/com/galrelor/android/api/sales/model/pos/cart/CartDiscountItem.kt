package com.galrelor.android.api.sales.model.pos.cart

/**
 * A discount (promotion) applied to the cart.
 */
class CartDiscountItem

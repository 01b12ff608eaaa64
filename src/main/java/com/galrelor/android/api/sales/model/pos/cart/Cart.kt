package com.galrelor.android.api.sales.model.pos.cart

import com.galrelor.android.api.sales.model.payments.CartPaymentItem
import java.math.BigDecimal

/**
 * The user's shopping cart.
 */
class Cart(
    val id: String? = null,
    val salesRep: SalesRep? = null,
    val location: CartLocation? = null,
    val items: Array<CartItem>? = null,
    val payments: Array<CartPaymentItem>? = null,
    val cartTotal: BigDecimal? = null
)

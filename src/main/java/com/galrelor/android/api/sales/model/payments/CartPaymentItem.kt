package com.galrelor.android.api.sales.model.payments

/**
 * A payment applied to a cart.
 */
class CartPaymentItem(
    val paymentMethod: PaymentMethod? = null
)

package com.galrelor.android.api.sales.model.pos.cart

/**
 * Why a cart is abandoned; sent as the body of the abandon request.
 */
class CartAbandonReason

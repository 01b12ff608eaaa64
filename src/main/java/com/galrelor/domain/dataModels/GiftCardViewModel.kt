package com.galrelor.domain.dataModels

import com.galrelor.android.api.sales.model.pos.cart.CartItem
import java.util.Calendar

/**
 * What the buyer entered for a gift card in the cart.
 */
class GiftCardViewModel {
    @JvmField var item: CartItem? = null
    @JvmField var personalMessage: String? = null
    @JvmField var emailAddress: String? = null
    @JvmField var fullName: String? = null
    @JvmField var subject: String? = null
    @JvmField var date: Calendar? = null
    @JvmField var giftCardLayoutId: Int? = null
}

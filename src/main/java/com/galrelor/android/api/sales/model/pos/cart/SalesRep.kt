package com.galrelor.android.api.sales.model.pos.cart

import com.galrelor.domain.User

/**
 * The staff member credited with a cart's sale.
 */
class SalesRep(
    val user: User? = null
)

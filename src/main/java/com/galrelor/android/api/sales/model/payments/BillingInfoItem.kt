package com.galrelor.android.api.sales.model.payments

/**
 * A stored billing entry of the user: a card on file.
 */
class BillingInfoItem(
    val id: Long = 0,
    val cardType: String? = null,
    val lastFour: String? = null,
    val expirationDate: String? = null
)

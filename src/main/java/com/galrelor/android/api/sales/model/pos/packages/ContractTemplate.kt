package com.galrelor.android.api.sales.model.pos.packages

/**
 * Terms of a contract package.
 */
class ContractTemplate(
    val introOfferType: String? = null
)

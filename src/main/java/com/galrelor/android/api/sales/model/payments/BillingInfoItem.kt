package com.galrelor.android.api.sales.model.payments

/**
 * A stored billing entry of the user.
 */
class BillingInfoItem

package com.galrelor.android.api.sales.model.payments

/**
 * Payment settings of a site.
 */
class PaymentConfiguration

package com.galrelor.android.api.sales.model.pos

/**
 * Body of a request that stores a credit card as a payment method.
 */
class ConnectCreditCardPaymentAddRequest(
    val cardNumber: String,
    val cardHolder: String,
    val expMonth: String,
    val expYear: String
)

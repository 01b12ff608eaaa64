package com.galrelor.android.api.sales.model.payments

/**
 * A way of paying (card, gift card, account credit) offered by the Payments API.
 */
class PaymentMethod(
    val type: String? = null,
    private val securePaymentTemplate: Map<String, String>? = null
) {
    /**
     * The value stored under [key] in the method's secure payment template, or null.
     */
    fun getValueFromSecurePaymentTemplate(key: String): String? = securePaymentTemplate?.get(key)
}

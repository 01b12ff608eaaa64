/*
 * Turns a Volley response listing the user's stored cards into credit-card PaymentMethod values,
 * then resumes the suspended caller with that list.
 */
package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import com.galrelor.android.api.sales.model.payments.BillingInfoItem
import com.galrelor.android.api.sales.model.payments.PaymentConfiguration
import com.galrelor.android.api.sales.model.payments.PaymentMethod
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes the waiting call with the user's cards on file as the site's credit-card payment methods. */
class BillingInfoListener(
    @Suppress("UNUSED_PARAMETER") paymentConfiguration: PaymentConfiguration,
    private val continuation: Continuation<List<PaymentMethod>>
) : Response.Listener<Array<BillingInfoItem>> {
    /**
     * Each card becomes one PaymentMethod. Its securePaymentTemplate holds the card id twice, as
     * Id and StoredCardId, plus Position, the card's zero-based index in the response. CardType,
     * LastFour and ExpirationDate are added only when non-null, because listOfNotNull drops the
     * missing pairs. Example: a second card with id 42 and no expiry gives Id=42, StoredCardId=42,
     * Position=1, CardType and LastFour.
     */
    override fun onResponse(response: Array<BillingInfoItem>) {
        // An empty array resumes the caller with an empty list.
        continuation.resume(response.mapIndexed { position, item ->
            PaymentMethod(
                type = "CreditCard",
                securePaymentTemplate = listOfNotNull(
                    "Id" to item.id.toString(),
                    "StoredCardId" to item.id.toString(),
                    "Position" to position.toString(),
                    item.cardType?.let { "CardType" to it },
                    item.lastFour?.let { "LastFour" to it },
                    item.expirationDate?.let { "ExpirationDate" to it }
                ).toMap()
            )
        })
    }
}

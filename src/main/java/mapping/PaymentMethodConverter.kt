/*
 * Turns a Payments API payment method into a wallet entry chosen by its type, reading every field
 * from the secure payment template by key. A missing id, or a missing required field of the chosen
 * type, gives PaymentMethod2.PaymentMethodEmpty instead of an exception, while optional text
 * fields fall back to an empty string.
 */
package mapping

import app.visit.PaymentMethod2
import com.galrelor.android.api.sales.model.payments.PaymentMethod
import dates.DateFormatter

/** Converts a payment method of the Payments API into a wallet entry. */
object PaymentMethodConverter {
    fun convert(paymentMethod: PaymentMethod): PaymentMethod2 {
        // Without an id no entry is built, whatever the type.
        val id = paymentMethod.getValueFromSecurePaymentTemplate("Id") ?: return PaymentMethod2.PaymentMethodEmpty
        // A missing or non-numeric position ranks as 0: "3" gives 3, "x" gives 0.
        val rank = paymentMethod.getValueFromSecurePaymentTemplate("Position")?.toIntOrNull() ?: 0
        // Type names must match exactly, so any other type, such as "account", gives the empty
        // entry.
        return when (paymentMethod.type) {
            "Account" -> PaymentMethod2.PaymentMethodError(
                id = id,
                balance = paymentMethod.getValueFromSecurePaymentTemplate("Balance")?.toBigDecimalOrNull()
                    ?: return PaymentMethod2.PaymentMethodEmpty,
                rank = rank,
                currency = paymentMethod.getValueFromSecurePaymentTemplate("Currency") ?: ""
            )
            "CreditCard" -> {
                val cardType = paymentMethod.getValueFromSecurePaymentTemplate("CardType") ?: ""
                val lastFour = paymentMethod.getValueFromSecurePaymentTemplate("LastFour") ?: ""
                // Expiry is parsed with the year-month pattern, and a missing value drops the
                // whole card.
                val expirationDate = paymentMethod.getValueFromSecurePaymentTemplate("ExpirationDate")
                    ?.let { DateFormatter.forPattern("yyyy-MM").parse(it) }
                    ?: return PaymentMethod2.PaymentMethodEmpty
                val token = paymentMethod.getValueFromSecurePaymentTemplate("Token") ?: ""
                // A non-blank token makes a tokenized card. Only otherwise is a numeric stored
                // card id required, and without one the card is dropped.
                if (token.isNotBlank()) {
                    PaymentMethod2.ProfileModelE(id, cardType, lastFour, expirationDate, rank, token)
                } else {
                    val storedCardId = paymentMethod.getValueFromSecurePaymentTemplate("StoredCardId")?.toLongOrNull()
                        ?: return PaymentMethod2.PaymentMethodEmpty
                    PaymentMethod2.StoredCreditCard(id, storedCardId, cardType, lastFour, expirationDate, rank)
                }
            }
            "GiftCard" -> PaymentMethod2.GiftCard(
                id = id,
                balance = paymentMethod.getValueFromSecurePaymentTemplate("Balance")?.toBigDecimalOrNull()
                    ?: return PaymentMethod2.PaymentMethodEmpty,
                cardNumber = paymentMethod.getValueFromSecurePaymentTemplate("CardNumber") ?: "",
                rank = rank
            )
            else -> PaymentMethod2.PaymentMethodEmpty
        }
    }
}

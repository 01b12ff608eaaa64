/*
 * Turns a cached payment method into one of the PaymentMethod2 variants, chosen by its type
 * string.
 */
package app.mapper

import app.visit.PaymentMethod2
import cache.CachedPaymentMethod
import dates.DateFormatter

fun toPaymentMethod(source: CachedPaymentMethod): PaymentMethod2 {
    // Any type other than Account, CreditCard or GiftCard throws IllegalStateException, and so
    // does a credit card whose yyyy-MM expiration date the formatter parses to null.
    return when(source.type){
        "Account" -> PaymentMethod2.PaymentMethodError(source.id, source.balance.toBigDecimal(), source.position, source.token)
        "CreditCard" -> if (source.token.isNotBlank())
            // A non-blank token selects ProfileModelE, which keeps the token; a blank token
            // selects StoredCreditCard, which carries storedCardId instead.
            PaymentMethod2.ProfileModelE(source.id, source.cardType, source.lastFour, DateFormatter.forPattern("yyyy-MM").parse(source.expirationDate) ?: throw IllegalStateException(),  source.position, source.token)
        else
            PaymentMethod2.StoredCreditCard(source.id, source.storedCardId, source.cardType, source.lastFour, DateFormatter.forPattern("yyyy-MM").parse(source.expirationDate) ?: throw IllegalStateException(),  source.position)
        "GiftCard" -> PaymentMethod2.GiftCard(source.id, source.balance.toBigDecimal(), source.cardNumber, source.position)
        else -> throw IllegalStateException()
    }
}

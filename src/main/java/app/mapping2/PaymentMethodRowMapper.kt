/*
 * Converts a payment method into a cached payment method row, choosing fields by its subtype.
 * Balance accounts, credit cards with or without a stored profile, and gift cards each fill a
 * different subset of the row. Fields they don't use are left as empty strings, and profileId is 0
 * where no profile exists. Any other subtype yields null, so callers must handle a missing row.
 */
package app.mapping2

import app.rows.CachedPaymentMethod
import dates.DateFormatter
import app.visit.PaymentMethod2

/**
 * toPlainString writes balances without exponent notation, so a balance of 1E+2 becomes "100".
 * Card expiry dates use the yyyy-MM pattern: a four-digit year, a dash, then a two-digit month.
 * expiryRaw is filled differently per subtype: the currency for the balance account, the status
 * text for the card without a profile, and empty for the saved card and the gift card.
 */
fun PaymentMethod2.toPaymentMethodRow(): CachedPaymentMethod? = when (this) {
    // Account with a balance
    is PaymentMethod2.PaymentMethodError -> CachedPaymentMethod(
        name          = this.id,
        profileId     = 0L,
        paymentType   = "Account",
        number        = "",
        cardType      = "",
        expireOn      = "",
        cardCode      = "",
        allowance     = balance.toPlainString(),
        accountRank   = rank,
        expiryRaw     = currency
    )

    // Credit card without a profile id
    is PaymentMethod2.ProfileModelE -> CachedPaymentMethod(
        name          = this.id,
        profileId     = 0L,
        paymentType   = "CreditCard",
        number        = this.maskedNumber,
        cardType      = this.cardType,
        expireOn      = DateFormatter.forPattern("yyyy-MM").format(this.expirationDate),
        cardCode      = "",
        allowance     = "",
        accountRank   = this.rank,
        expiryRaw     = this.statusText
    )

    // Saved credit card with a profile id
    is PaymentMethod2.StoredCreditCard -> CachedPaymentMethod(
        name          = this.id,
        profileId     = this.profileId,
        paymentType   = "CreditCard",
        number        = this.maskedNumber,
        cardType      = this.cardType,
        expireOn      = DateFormatter.forPattern("yyyy-MM").format(this.expirationDate),
        cardCode      = "",
        allowance     = "",
        accountRank   = this.rank,
        expiryRaw     = ""
    )

    // Gift card
    is PaymentMethod2.GiftCard -> CachedPaymentMethod(
        name          = this.id,
        profileId     = 0L,
        paymentType   = "GiftCard",
        number        = "",
        cardType      = "",
        expireOn      = "",
        cardCode      = this.cardNumber,
        allowance     = this.balance.toPlainString(),
        accountRank   = this.rank,
        expiryRaw     = ""
    )

    // Any other kind has no row
    else -> null
}

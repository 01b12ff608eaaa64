package app.mapping2

import app.rows.CachedPaymentMethod
import entity.PaymentMethodRow

/** The row of [siteId] holding this wallet entry. */
fun CachedPaymentMethod.toRow(siteId: Int): PaymentMethodRow = PaymentMethodRow(
    id = name,
    siteId = siteId,
    type = paymentType,
    balance = allowance,
    position = accountRank,
    token = expiryRaw,
    cardType = cardType,
    lastFour = number,
    expirationDate = expireOn,
    storedCardId = profileId,
    cardNumber = cardCode
)

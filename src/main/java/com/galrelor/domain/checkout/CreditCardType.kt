package com.galrelor.domain.checkout

/**
 * Card network detected from a card number.
 */
enum class CreditCardType {
    EXCHANGE,
    VISA,
    AMEX,
    MASTERCARD,
    DISCOVER,
    /**
     * Used when the number matches none of the networks above.
     */
    UNKNOWN
}

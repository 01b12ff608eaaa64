package app.visit

import java.math.BigDecimal
import java.util.Date

/** An entry of the user's wallet. */
sealed class PaymentMethod2 {
    /** The client's account balance. */
    data class PaymentMethodError(
        val id: String = "",
        val balance: BigDecimal,
        val rank: Int = 0,
        val currency: String = "",
        val name: String = ""
    ) : PaymentMethod2()

    /** A credit card held by the profile. */
    data class ProfileModelE(
        val id: String,
        val cardType: String,
        val maskedNumber: String,
        val expirationDate: Date,
        val rank: Int,
        val statusText: String,
        val name: String = ""
    ) : PaymentMethod2()

    /** A credit card stored under [profileId]. */
    data class StoredCreditCard(
        val id: String,
        val profileId: Long,
        val cardType: String,
        val maskedNumber: String,
        val expirationDate: Date,
        val rank: Int,
        val name: String = ""
    ) : PaymentMethod2()

    /**
     * Only name has a default; id, balance, card number and rank must be given.
     */
    data class GiftCard(
        val id: String,
        val balance: BigDecimal,
        val cardNumber: String,
        val rank: Int,
        val name: String = ""
    ) : PaymentMethod2()

    /**
     * PaymentMethodEmpty, Error and Unresolved are separate cases; only Error carries a message.
     */
    object PaymentMethodEmpty : PaymentMethod2()

    /** An entry that failed to load; shown only when it has a message (PaymentMethodItemsCollector). */
    data class Error(val errorMessage: String) : PaymentMethod2()

    object Unresolved : PaymentMethod2()
}

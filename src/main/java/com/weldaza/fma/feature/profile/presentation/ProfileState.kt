package com.weldaza.fma.feature.profile.presentation

import com.weldaza.chiseledgym.R
import entity.PaymentMethod
import java.math.BigDecimal
import java.util.Date

/**
 * Items and UI states of the profile screen; MessageState subtypes carry the string resource for
 * their text.
 */
sealed class ProfileState {
    /*
    Profile related
     */
    /**
     * Represents a purchase
     */
    data class Purchase(val name: String, val date: Date, val price: BigDecimal) : ProfileState()
    /**
     * Represents a payment Method
     */
    data class PaymentMethodState(val paymentMethodEntity: PaymentMethod) : ProfileState()

    /**
     * Empty state
     */
    object EmptyState : ProfileState()


    /*
    UI States
     */
    sealed class MessageState(val messageResId: Int) : ProfileState() {
        /**
         * Represents the add payment button
         */
        object AddCardButtonState : MessageState(R.string.add_a_card_button_text)
    }
}

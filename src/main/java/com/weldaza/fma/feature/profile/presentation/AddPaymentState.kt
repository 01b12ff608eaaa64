package com.weldaza.fma.feature.profile.presentation

import app.profile.AllowCreateProfileResult

/**
 * Outcome of checking whether a payment can be added; only AddPaymentRequiresFields carries
 * detail.
 */
sealed class AddPaymentState {
    /**
     * Ready state.
     */
    object ReadyState : AddPaymentState()

    /**
     * Not a ready state: required fields are missing.
     */
    data class AddPaymentRequiresFields(val canCreateProfile: AllowCreateProfileResult) : AddPaymentState()

    /**
     * An unknown state.
     */
    object UnknownState : AddPaymentState()
}

package com.weldaza.fma.feature.profile.presentation

/** The button of a wallet row. */
sealed class WalletAction : WalletItemState.Action {
    /**
     * A general wallet row button; text is its label.
     */
    data class Action(val text: String) : WalletAction()
}

package com.weldaza.fma.feature.profile.presentation

/** A button of a schedule row. */
sealed class ButtonState : WalletItemState.Action {
    /**
     * Serves as a wallet item action; the text is the button label.
     */
    data class Labeled(val text: String) : ButtonState()
}

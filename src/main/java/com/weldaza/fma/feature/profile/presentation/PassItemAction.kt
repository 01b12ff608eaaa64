package com.weldaza.fma.feature.profile.presentation

/** The button of a row in the passes list. */
sealed class PassItemAction : WalletItemState.Action {
    /**
     * The button that leads to buying passes; label is its text.
     */
    data class Explore(val label: String) : PassItemAction()
}

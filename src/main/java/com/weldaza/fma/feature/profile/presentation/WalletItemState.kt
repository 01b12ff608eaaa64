package com.weldaza.fma.feature.profile.presentation

/** A message row with an optional action button, shown in the wallet, passes and schedule lists. */
data class WalletItemState(
    val title: String = "",
    val subtitle: String = "",
    val message: String = "",
    val header: String = "",
    val subheader: String = "",
    val action: Action? = null
) {
    /** What the row's button does. */
    interface Action
}

package com.weldaza.fma.feature.profile.presentation

/** How a check box of the profile form is shown. */
data class CheckBoxState(
    val checked: Boolean,
    val visible: Boolean,
    val enabled: Boolean,
    val error: String?
)

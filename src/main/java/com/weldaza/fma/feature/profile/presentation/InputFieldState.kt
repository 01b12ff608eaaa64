package com.weldaza.fma.feature.profile.presentation

/** How a text input of the profile form is shown. */
data class InputFieldState(
    val text: String?,
    val visible: Boolean,
    val enabled: Boolean,
    val error: String?
)

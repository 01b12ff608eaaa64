package com.weldaza.fma.feature.profile.presentation

/** How a selection input of the profile form is shown: the selected item among [options]. */
data class OptionsFieldState<out T>(
    val selected: T?,
    val options: List<T>,
    val visible: Boolean,
    val enabled: Boolean,
    val error: String?
)

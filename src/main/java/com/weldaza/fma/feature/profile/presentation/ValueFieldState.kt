package com.weldaza.fma.feature.profile.presentation

/**
 * How a form input is shown whose widget value [value] stands for the profile value [source].
 */
data class ValueFieldState<out T, out V>(
    val source: T,
    val value: V,
    val visible: Boolean,
    val enabled: Boolean,
    val error: String?
)

package com.weldaza.fma.feature.profile.presentation

/** The texts of an inactive pass row. */
data class InactivePassState(
    val title: String,
    val subtitle: String
)

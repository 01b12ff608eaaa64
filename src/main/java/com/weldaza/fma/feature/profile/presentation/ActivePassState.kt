package com.weldaza.fma.feature.profile.presentation

/** The texts of an active pass row. */
data class ActivePassState(
    val title: String,
    val subtitle: String,
    val buttonText: String
)

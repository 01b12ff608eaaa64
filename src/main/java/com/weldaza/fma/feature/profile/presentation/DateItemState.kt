package com.weldaza.fma.feature.profile.presentation

/** A purchase row of the wallet: what was bought, when, and for how much. */
data class DateItemState(
    val title: String,
    val date: String,
    val amount: String
)

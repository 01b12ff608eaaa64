package com.weldaza.fma.feature.profile.presentation

/** How the passes list is shown: whether it offers buying passes. */
data class PassConfigUiModel(
    val enableBuy: Boolean
)

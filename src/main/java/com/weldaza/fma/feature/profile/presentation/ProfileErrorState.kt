package com.weldaza.fma.feature.profile.presentation

/** The error banner of the profile form. */
data class ProfileErrorState(
    val show: Boolean,
    val message: String?
)

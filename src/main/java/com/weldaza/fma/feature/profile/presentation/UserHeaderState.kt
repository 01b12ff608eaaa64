package com.weldaza.fma.feature.profile.presentation

import androidx.annotation.ColorInt

/** The name and photo shown at the top of the profile. */
data class UserHeaderState(
    val fullName: String,
    @ColorInt val nameTextColor: Int,
    val userPhotoUrl: String?
)

package com.weldaza.fma.feature.profile.presentation

/** The user's name as shown in the profile and "more" headers. */
data class NameSectionState(
    val nameInitials: String = "",
    val fullName: String = "",
    val isActive: Boolean = false,
    val firstName: String? = null,
    val lastName: String? = null,
    val clientId: String? = null
)

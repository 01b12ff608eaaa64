package com.weldaza.fma.feature.profile.presentation

/** One-off navigation requests of the profile schedule. */
sealed class ProfileNavigationEvent {
    object CancelUnavailable : ProfileNavigationEvent()
    object VisitPast : ProfileNavigationEvent()
    /**
     * The link to open, kept as the string it was given.
     */
    data class OpenUri(val uri: String) : ProfileNavigationEvent()
}

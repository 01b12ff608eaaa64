package com.weldaza.fma.feature.profile.presentation

import android.net.Uri

/** One-off navigation requests of the profile schedule. */
sealed class ProfileNavigationEvent {
    object CancelUnavailable : ProfileNavigationEvent()
    object VisitPast : ProfileNavigationEvent()
    data class OpenUri(val uri: Uri) : ProfileNavigationEvent()
}

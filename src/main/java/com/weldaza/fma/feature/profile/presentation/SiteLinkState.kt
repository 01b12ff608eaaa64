package com.weldaza.fma.feature.profile.presentation

/** The link to the site's own page, shown when the profile cannot be edited in the app. */
sealed class SiteLinkState {
    data class Available(val text: String, val url: String) : SiteLinkState()
    /**
     * No link text or url to show.
     */
    object Unavailable : SiteLinkState()
}

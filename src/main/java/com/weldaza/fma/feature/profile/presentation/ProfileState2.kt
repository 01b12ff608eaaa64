package com.weldaza.fma.feature.profile.presentation

/** The state of the edit-profile screen. */
sealed class ProfileState2 {
    object Idle : ProfileState2()

    object Loading : ProfileState2()

    /** The profile form of the signed-in client. */
    data class Loaded(val state: EditProfileState) : ProfileState2()

    /**
     * Keeps the cause next to two ready texts, so the screen needs not format the Throwable
     * itself.
     */
    data class Error(
        val error: Throwable,
        val message: String,
        val deepLinkErrorMessage: String
    ) : ProfileState2()

    /** The profile cannot be edited here; [siteLink] leads to the site. */
    data class SiteLink(val siteLink: SiteLinkState) : ProfileState2()

    /** Editing is turned off; only the header is shown. */
    data class ReadOnly(val data: UserHeaderState) : ProfileState2()
}

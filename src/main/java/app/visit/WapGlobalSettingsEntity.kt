/*
 * Immutable per-owner settings with defaulted toggles.
 */
package app.visit

/**
 * Only ownerId is required; every flag defaults false except hideHomeScreen, and videoTab starts
 * as NoSite.
 */
data class WapGlobalSettingsEntity(
    val ownerId: Int,
    val showSignedInVisitsOnly: Boolean = false,
    val showVisitClassCount: Boolean = false,
    val deferAddUser: Boolean = false,
    val hideFacebookLogin: Boolean = false,
    val hideAppleLogin: Boolean = false,
    val hideGoogleLogin: Boolean = false,
    val hideHomeScreen: Boolean = true,
    val videoTab: SiteState = SiteState.NoSite,
    val syncCreditCardWithProfile: Boolean = false
)

package com.weldaza.fma.model

/** The app-wide settings of an owner, as the WAP API returns them. */
data class WapGlobalSettings(
    val showSignedInVisitsOnly: Boolean? = null,
    val showVisitClassCount: Boolean? = null,
    val deferAddUser: Boolean? = null,
    val hideFacebookLogin: Boolean? = null,
    val hideAppleLogin: Boolean? = null,
    val hideGoogleLogin: Boolean? = null,
    val hideHomeScreen: Boolean? = null,
    /** [VIDEO_TAB_ALL_VALUE], [VIDEO_TAB_DISABLED_VALUE] or the id of the one site whose videos are shown. */
    val videoTab: String? = null,
    val syncCreditCardWithProfile: Boolean? = null
) {
    /**
     * Exact strings compared against videoTab; any other value is taken as a site id, as its
     * property comment says.
     */
    companion object {
        const val VIDEO_TAB_ALL_VALUE = "all"
        const val VIDEO_TAB_DISABLED_VALUE = "disabled"
    }
}

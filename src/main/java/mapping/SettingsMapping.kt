/*
 * Converts WapGlobalSettings into a per-owner UserSettings. Each missing flag defaults to false,
 * except hideHomeScreen, which defaults to true. A missing video tab value is treated as disabled
 * before parseVideoTab resolves it.
 */
package mapping

import app.visit.SiteState
import app.visit.UserSettings
import com.weldaza.fma.model.WapGlobalSettings

fun WapGlobalSettings.toGlobalSettings(ownerId: Int): UserSettings {
    return UserSettings(
        ownerId = ownerId,
        showSignedInVisitsOnly = showSignedInVisitsOnly ?: false,
        showVisitClassCount = showVisitClassCount ?: false,
        deferAddUser = deferAddUser ?: false,
        hideFacebookLogin = hideFacebookLogin ?: false,
        hideAppleLogin = hideAppleLogin ?: false,
        hideGoogleLogin = hideGoogleLogin ?: false,
        hideHomeScreen = hideHomeScreen ?: true,
        videoTab = parseVideoTab(videoTab ?: WapGlobalSettings.VIDEO_TAB_DISABLED_VALUE),
        syncCreditCardWithProfile = syncCreditCardWithProfile ?: false,
    )
}

/**
 * The all and disabled markers are checked first, and any other value is read as a numeric site
 * ID.
 */
private fun parseVideoTab(value: String): SiteState {
    if (value == WapGlobalSettings.VIDEO_TAB_ALL_VALUE) {
        return SiteState.AllSites
    }

    if (value == WapGlobalSettings.VIDEO_TAB_DISABLED_VALUE) {
        return SiteState.NoSite
    }

    // For example, "42" gives SingleSite(42), while non-numeric text falls back to NoSite.
    return value.toLongOrNull()?.let { siteId -> SiteState.SingleSite(siteId) } ?: SiteState.NoSite
}

/*
 * Maps a stored filter-state row to global settings. Flags are copied across under new names, and
 * the video download text is parsed into a site state.
 */
package app.mapper

import app.entity.FilterStateRow
import app.visit.SiteState
import app.visit.WapGlobalSettingsEntity

object RestrictionMapper {
    fun toRestrictionModel(row: FilterStateRow): WapGlobalSettingsEntity {
        return WapGlobalSettingsEntity(
            ownerId = row.appSettingsId,
            showSignedInVisitsOnly = row.filterSignedInOnly,
            showVisitClassCount = row.showGroupFetch,
            deferAddUser = row.disableWapFrom,
            hideFacebookLogin = row.wapDisableFacebook,
            hideAppleLogin = row.wapDisableLine,
            hideGoogleLogin = row.wapEnableLineLogin,
            hideHomeScreen = row.wapDisableChat,
            videoTab = parseAccessLevel(row.videoDownloadDisabled),
            syncCreditCardWithProfile = row.validateShoppingCartCreditCard
        )
    }

    /**
     * The text "all" gives AllSites and "disabled" gives NoSite. Any other text that parses as a
     * Long names one site, so "42" yields SingleSite(42), while "abc" or "All" falls back to
     * NoSite because matching is case-sensitive.
     */
    private fun parseAccessLevel(value: String): SiteState {
        return when (value) {
            "all" -> SiteState.AllSites
            "disabled" -> SiteState.NoSite
            else -> value.toLongOrNull()?.let { SiteState.SingleSite(it) } ?: SiteState.NoSite
        }
    }
}

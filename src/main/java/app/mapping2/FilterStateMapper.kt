/*
 * Maps global settings into a filter state row. It copies the Boolean flags across and turns the
 * video tab site state into text through toAllowanceText.
 */
package app.mapping2

import app.rows.FilterStateRow
import app.visit.SiteState
import app.visit.WapGlobalSettingsEntity

/**
 * Every SiteState case gets a string. AllSites gives all, NoSite gives disabled, and SingleSite
 * gives its site id as text, so a site id of 12 becomes "12".
 */
fun SiteState.toAllowanceText(): String =
    when (this) {
        SiteState.AllSites       -> "all"
        SiteState.NoSite         -> "disabled"
        is SiteState.SingleSite  -> siteId.toString()
    }

/**
 * Maps a [WapGlobalSettingsEntity] into a [FilterStateRow].
 */
fun WapGlobalSettingsEntity.toFilterStateRow(): FilterStateRow =
    FilterStateRow(
        appSettingsId               = ownerId,
        filterSignedInOnly          = showSignedInVisitsOnly,
        showGroupFetch              = showVisitClassCount,
        disableWapFrom              = deferAddUser,
        wapDisableFacebook          = hideFacebookLogin,
        wapDisableLine              = hideAppleLogin,
        wapEnableLineLogin          = hideGoogleLogin,
        wapDisableChat              = hideHomeScreen,
        videoDownloadDisabled       = videoTab.toAllowanceText(),
        validateShoppingCartCreditCard = syncCreditCardWithProfile
    )

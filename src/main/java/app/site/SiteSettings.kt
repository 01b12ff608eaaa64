/*
 * Immutable value holder for one site's settings; as a data class it compares by value and is
 * changed only through copy.
 */
package app.site

/**
 * Every field is required and non-null, so callers must supply all twelve values;
 * useRegionCurrency is an Int rather than a Boolean.
 */
data class SiteSettings(
    val siteId: String,
    val studioLocale: String,
    val studioCountryCode: String,
    val useRegionCurrency: Int,
    val locationCountryCode: String,
    val apptRequestsOnly: Boolean,
    val apptStartByBookTime: Boolean,
    val substituteInRed: Boolean,
    val clientDocumentsEnabled: Boolean,
    val allowNewClientsToCreateAccounts: Boolean,
    val classSignInWindowMin: Int,
    val classSelfSignInLookAheadMin: Int
)

package app.sitesettings

internal data class GetSiteSettingsParam(
    val siteId: String,
    val forceRefresh: Boolean = false
)

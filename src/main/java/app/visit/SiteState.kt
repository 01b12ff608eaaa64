package app.visit

/** Which sites a feature (the video tab) is available for. */
sealed class SiteState {
    object AllSites : SiteState()
    object NoSite : SiteState()
    /**
     * siteId is the one site the feature is available for.
     */
    data class SingleSite(val siteId: Long) : SiteState()
}

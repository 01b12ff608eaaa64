/*
 * Works out which studio site id the video sync should use. It takes one snapshot of the WAP
 * global settings and branches on the video tab state.
 */
package com.weldaza.fma.core.data.remote.service

import app.visit.SiteState
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.location.domain.interactor.GetWapGlobalSettings
import kotlinx.coroutines.flow.first
import videoerrors.FeatureDisabledException
import videorepo.SyncSource

class VirtualWellnessStudioSelectionServiceImpl(
    private val getSelectedLocation: GetSelectedLocation,
    private val getWapGlobalSettings: GetWapGlobalSettings
) : SyncSource {
    @Throws(FeatureDisabledException::class)
    override suspend fun getSelectedStudioId(): Long? {
        // first() waits for a single emission and ignores later updates.
        val wapSettings = getWapGlobalSettings().first()
        return when (val videoSiteState = wapSettings.videoTab) {
            is SiteState.SingleSite -> videoSiteState.siteId
            // When all sites are allowed, the selected location's site is used.
            SiteState.AllSites ->
                getSelectedLocation.findSelectedLocation().siteId
            // A disabled video tab raises an exception instead of returning null.
            SiteState.NoSite -> throw FeatureDisabledException("Video Tab is disabled")
        }
    }
}

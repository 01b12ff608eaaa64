/*
 * Picks a site, reads its settings from the site settings source, converts them to SiteSettings
 * and saves them to the credentials manager when the site equals the currently selected location
 * subscriber id. Explicit params supply the site id and forceRefresh. Null params fall back to the
 * selected location. forceRefresh maps to NetworkOnly fetch mode; otherwise null is passed.
 */
package com.weldaza.fma.feature.location.domain.interactor

import credentials.CredentialsManager
import app.data.repository.FetchMode
import app.data.repository.SiteSettingsSource
import settings.convert.toLocationSettings
import settings.convert.toSiteSettings
import app.site.SiteSettings
import app.sitesettings.GetSiteSettingsParam
import app.visit.FlowUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Loads the site settings for a site and maps them to [SiteSettings].
 *
 * Side effect: when the settings belong to the selected location, they are saved
 * to [CredentialsManager].
 */
class GetSiteSettings(
    private val siteSettingsRepo: SiteSettingsSource,
    private val selectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    private val credentialsManager: CredentialsManager
) : FlowUseCase<GetSiteSettingsParam?, SiteSettings> {
    suspend fun asSuspending(params: GetSiteSettingsParam? = null): SiteSettings {
        // When params is null, the selected subscriber id, as a string, becomes the site id.
        val siteId = params?.siteId ?: selectedLocationSubscriberId.loadSubscriberId().toString()
        val settings = siteSettingsRepo.getSiteSettings(siteId, params?.accessState())
        val siteSettings = settings.toSiteSettings()
        // The subscriber id is loaded again for the comparison, so settings fetched for an
        // explicit params site are saved only when that site is the current selection.
        val currentLocation = selectedLocationSubscriberId.loadSubscriberId()
        if (currentLocation.toString() == siteSettings.siteId) {
            credentialsManager.saveLocationSettings(siteSettings.toLocationSettings())
        }
        return siteSettings
    }

    override fun invoke(params: GetSiteSettingsParam?): Flow<SiteSettings> = flow {
        if (params != null) {
            emit(params)
        } else {
            // distinctUntilChanged keeps repeats of the same subscriber id from restarting the
            // fetch. flatMapLatest below cancels the previous site's settings flow once a
            // different id arrives.
            val selectedLocationFlow =
                selectedLocationSubscriberId().distinctUntilChanged()
            emitAll(selectedLocationFlow.map { subscriberId ->
                GetSiteSettingsParam(siteId = subscriberId.toString())
            })
        }
    }.flatMapLatest { resolvedParams ->
        val access = resolvedParams.accessState()
        siteSettingsRepo.getSiteSettingsFlow(resolvedParams.siteId, access)
    }.map { it.toSiteSettings() }
        .onEach { siteSettings ->
            // Only the settings of the currently selected location are saved
            if (selectedLocationSubscriberId.loadSubscriberId().toString() == siteSettings.siteId) {
                credentialsManager.saveLocationSettings(siteSettings.toLocationSettings())
            }
        }

    private fun GetSiteSettingsParam.accessState(): FetchMode? =
        if (forceRefresh) FetchMode.NetworkOnly else null
}

/*
 * Switches the selected gym to the requested location id, running inside a forced-logout observer.
 * It clears the previous location data and selection, and sets the refresh interval from the
 * location id. It then loads and saves the gym info, fetches its site settings, and asks for the
 * subscriber's client state, which becomes the selection result. A forced logout instead yields
 * ForceLogout(true). For Cancelled, Unavailable or Failure states, it first fetches the master
 * location id and stores the legacy location list.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import app.sitesettings.GetSiteSettingsParam
import app.timer.RefreshTimer
import app.visit.SuspendUseCase
import params.ClientStateRequest
import params.LocationIdRequest
import params.MasterLocationParams
import com.weldaza.fma.feature.location.domain.interactor.GetGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import com.weldaza.fma.feature.profile.domain.interactor.ClearLocationDataInteractor
import com.weldaza.fma.feature.profile.domain.interactor.GetLocations
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import model.SelectionResult
import credentials.CredentialsManager
import logging.Logger

class SelectGym(
    private val credentialsManager: CredentialsManager,
    private val getSubscriberClientState: GetSubscriberClientState,
    private val clearLocationData: ClearLocationDataInteractor,
    private val gymIdStorage: RefreshTimer,
    private val getLegacyLocations: GetLocations,
    private val getGymInfo: GetGymInfo,
    private val getSiteSettings: GetSiteSettings,
    private val getMasterLocationId: GetMasterLocationId,
    private val getUserLoginStatus: GetUserLoginStatus
) : SuspendUseCase<LocationIdRequest, SelectionResult> {

    override suspend operator fun invoke(params: LocationIdRequest?): SelectionResult {
        // A null request throws IllegalArgumentException before any stored state is cleared.
        if (params == null) throw IllegalArgumentException()
        // transform builds the result returned when a forced logout is observed, and load runs the
        // selection steps.
        return getUserLoginStatus.withForceLogoutObserver(
            transform = {
                Logger.tag("SelectGym").log("User was forced to log out while selecting a gym")
                SelectionResult.ForceLogout(true)
            },
            load = {
                clearLocationData()
                credentialsManager.clearSelection()

                gymIdStorage.setRefreshInterval(params.locationId)

                val info = getGymInfo.loadGymInfo(params.locationId).also {
                    // The loaded info also supplies the site id for the settings request and the
                    // ids for the master location params.
                    credentialsManager.saveLocation(it)
                }

                getSiteSettings.asSuspending(GetSiteSettingsParam(info.siteId.toString()))
                val result = getSubscriberClientState(ClientStateRequest(params.locationId))
                when (result) {
                    // For these outcomes the original result is still returned, but only after the
                    // extra loads complete.
                    SelectionResult.Cancelled,
                    SelectionResult.Unavailable,
                    is SelectionResult.Failure -> {
                        // Fall back to the master location id and the legacy locations
                        getMasterLocationId.asSuspending(MasterLocationParams(info.siteId.toInt(), info.locationId))
                        credentialsManager.setAllLocations(getLegacyLocations())
                        result
                    }

                    else -> result
                }
            }
        )
    }
}

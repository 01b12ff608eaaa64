/*
 * Backs a location quick picker. loadLocations streams the location list into locations,
 * selectLocation runs one remote gym selection per call and returns it as its own LiveData, and
 * updateLocation changes a favourite without reporting back. loadingState is shared by loading and
 * selecting, so whichever finishes first clears it while the other may still be running. Selection
 * records started, then completed or failed breadcrumbs. All work runs in viewModelScope and ends
 * when the ViewModel is cleared.
 */
package com.weldaza.fma.views.fragments.dialogs.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import requests.LocationIdRequest
import requests.LocationStatusRequest
import com.weldaza.fma.core.functional.RemoteCall
import com.weldaza.fma.core.functional.Resource2 as Resource
import com.weldaza.fma.core.functional.asResource
import com.weldaza.fma.feature.navigation.domain.interactor.GetQuickPickerLocations
import com.weldaza.fma.feature.navigation.domain.interactor.SelectGym
import com.weldaza.fma.feature.navigation.domain.interactor.UpdateLocationFavoriteStatus
import models.LocationItem
import models.SelectionResult
import breadcrumbs.BreadcrumbStatus
import breadcrumbs.StatusName
import breadcrumbs.NetworkProviders
import app.visit.WapLocationEntity
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.analytics.AnalyticsTracker
import app.analytics.EventNames
import app.analytics.FlowNames

class QuickPickerViewModel constructor(
    private val getQuickPickerLocations: GetQuickPickerLocations,
    private val updateLocationFavoriteStatus: UpdateLocationFavoriteStatus,
    private val selectGym: SelectGym
) : ViewModel() {

    /**
     * Starts as false. It is set to true before each load or selection.
     */
    private val loadingData = MutableLiveData(false)
    val loadingState: LiveData<Boolean> = loadingData

    private val locationsData = MutableLiveData<Resource<LocationItem>>()
    val locations: LiveData<Resource<LocationItem>> = locationsData

    /**
     * Each call starts another collection in viewModelScope, and earlier ones keep writing to
     * locationsData until the scope is cancelled.
     */
    fun loadLocations() {
        getQuickPickerLocations.invoke()
            .onStart { loadingData.value = true }
            .asResource()
            .onEach {
                // Every emitted resource clears the loading flag, so it turns false at the first
                // emission and stays false for later ones.
                locationsData.value = it
                loadingData.value = false
            }
            .launchIn(viewModelScope)
    }

    /**
     * The liveData block runs once the returned LiveData has an active observer, so an unobserved
     * call sends no breadcrumb and makes no request.
     */
    fun selectLocation(location: WapLocationEntity, breadcrumbRegion: String): LiveData<Resource<SelectionResult>> =
        liveData {
            sendAnalyticsEvent(breadcrumbRegion, BreadcrumbStatus.started)
            loadingData.value = true
            val result = RemoteCall.execute {
                selectGym(LocationIdRequest(location.id))
            }
            // The loading flag is cleared before the breadcrumb and emit, so observers see loading
            // end whether the call succeeded or failed.
            loadingData.value = false

            // Only Success and Error send a closing breadcrumb. Any other Resource type leaves
            // only the started event.
            when (result) {
                is Resource.Success -> sendAnalyticsEvent(breadcrumbRegion, BreadcrumbStatus.completed)
                is Resource.Error -> sendAnalyticsEvent(breadcrumbRegion, BreadcrumbStatus.failed)
                else -> Unit
            }

            emit(result)
        }

    /**
     * The result of updateLocationFavoriteStatus is discarded, so observers get no success or
     * failure for this change.
     */
    fun updateLocation(location: WapLocationEntity, isFavorite: Boolean) {
        val params = LocationStatusRequest(location.id, isFavorite)
        viewModelScope.launch {
            updateLocationFavoriteStatus(params)
        }
    }

    /**
     * Every breadcrumb uses the change-location event and flow and the locationPicker provider;
     * only the region and status vary.
     */
    private fun sendAnalyticsEvent(breadcrumbRegion: String, status: StatusName) {
        AnalyticsTracker.trackBreadcrumb(
            EventNames.changeLocation,
            breadcrumbRegion,
            FlowNames.changeLocation,
            NetworkProviders.locationPicker,
            status
        )
    }

}

/*
 * Loads the subscriber's locations for a picker and, when a gym is chosen, runs application
 * initialization for it and publishes the Result through state.
 */
package com.weldaza.fma.feature.navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.functional.RemoteCall
import com.weldaza.fma.core.functional.Resource2
import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberLocations
import com.weldaza.fma.feature.profile.domain.interactor.ClearLocationDataInteractor
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import kotlinx.coroutines.launch
import app.visit.WapLocationEntity
import query.LocationQuery
import result.Result

class LocationPickerViewModel(
    clearLocationData: ClearLocationDataInteractor,
    private val getWapLocations: GetSubscriberLocations,
    private val initializeApplicationData: InitializeApplicationData
) : ViewModel() {

    private val mutableState = MutableLiveData<Result>()
    val state: LiveData<Result>
        get() = mutableState

    /**
     * Lives as long as the ViewModel, so it survives configuration changes; this class only stores
     * it.
     */
    var selectedGymId: Long? = null

    /**
     * The block runs once an observer becomes active, and the emitted Resource2 stays cached for
     * observers that come later.
     */
    val locations: LiveData<Resource2<List<WapLocationEntity>>> = liveData {
        emit(RemoteCall.execute { getWapLocations.loadLocations(LocationQuery()) })
    }

    fun selectGymId(gymId: Long) {
        // viewModelScope runs on the main thread, which setting value requires; if the ViewModel
        // is cleared first, the call is cancelled and nothing is published.
        viewModelScope.launch {
            mutableState.value = initializeApplicationData(params = InitializeApplicationData.Params.SelectedGym(gymId = gymId))
        }
    }
}

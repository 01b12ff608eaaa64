package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.feature.home.presentation.SpotReservationState
import app.syrenix.state.SpotState

/**
 * Shared state for pick-a-spot reservation and event emission.
 */
class SpotReservationViewModel : ViewModel() {
    val reservationState = MutableLiveData<SpotReservationState>()
    private val spotEvent = SingleLiveEvent<SpotState.Selection.SyreNix>()
    val spotEventLiveData: LiveData<SpotState.Selection.SyreNix> = spotEvent

    private var pendingSpot: SpotState.Selection.SyreNix? = null

    fun setReservation(
        spotReservationState: SpotReservationState,
        spotState: SpotState.Selection.SyreNix?
    ) {
        reservationState.value = spotReservationState
        pendingSpot = spotState
    }

    fun publishSpot() {
        pendingSpot?.let { spotEvent.postValue(it) }
    }
}

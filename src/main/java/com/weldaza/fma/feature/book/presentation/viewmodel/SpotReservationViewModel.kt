/*
 * Keeps the reservation state for picking a spot, along with a spot held back until publishSpot
 * posts it to spotEventLiveData.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.feature.home.presentation.SpotReservationState
import app.syrenix.state.SpotEvent.SpotState

/**
 * Shared state for pick-a-spot reservation and event emission.
 */
class SpotReservationViewModel : ViewModel() {
    val reservationState = MutableLiveData<SpotReservationState>()
    private val spotEvent = SingleLiveEvent<SpotState.SyreNix>()
    val spotEventLiveData: LiveData<SpotState.SyreNix> = spotEvent

    private var pendingSpot: SpotState.SyreNix? = null

    fun setReservation(
        spotReservationState: SpotReservationState,
        spotState: SpotState.SyreNix?
    ) {
        // Set directly, so this must run on the main thread.
        reservationState.value = spotReservationState
        pendingSpot = spotState
    }

    fun publishSpot() {
        // pendingSpot is not cleared, so a second call posts the same spot again; with no pending
        // spot nothing is posted.
        pendingSpot?.let { spotEvent.postValue(it) }
    }
}

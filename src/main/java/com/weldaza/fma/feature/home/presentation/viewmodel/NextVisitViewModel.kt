/*
 * Holds one home item and derives its display texts with LiveData.map, so each derived value
 * updates whenever postItem replaces the item. A checked-in flag sits beside the item, and each
 * change to either one is followed by updateCheckIn, which keeps checkInVisible in step. checkIn
 * runs the remote call in viewModelScope and reports a failure through message. requestNavigation
 * turns the item's kind into a one-off NavDirections event.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import com.weldaza.fma.core.functional.RemoteCall
import com.weldaza.fma.core.functional.Resource2
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.feature.book.domain.interactor.SignInClient
import com.weldaza.fma.feature.home.presentation.HomeDirections
import com.weldaza.fma.feature.home.presentation.HomeItemDetail
import com.weldaza.fma.feature.home.presentation.HomeState
import com.weldaza.fma.feature.home.presentation.ItemKind
import kotlinx.coroutines.launch

/** The home module of the user's next visit: its class or appointment, and checking in to a booked class. */
class NextVisitViewModel(internal val signInClient: SignInClient) : ViewModel() {
    /**
     * Until the first postItem this holds no value, so the mapped values below emit nothing.
     */
    private val itemSource = MutableLiveData<HomeItemDetail>()
    val item: LiveData<HomeItemDetail> = itemSource

    val name = item.map { it.name }
    val title = item.map(StateTitleFunction()::apply)
    val subtitle = item.map(StateSubtitleFunction()::apply)
    val staff = item.map { it.staffNote }

    private val checkedInSource = MutableLiveData(false)
    val checkedIn: LiveData<Boolean> = checkedInSource

    /** A booked class, not checked in yet. */
    val checkInVisible = MutableLiveData(false)

    private val messageSource = SingleLiveEvent<String?>()
    val message: LiveData<String?> = messageSource

    private val navigationSource = SingleLiveEvent<NavDirections>()
    val navigationEvents: LiveData<NavDirections> = navigationSource

    fun postItem(detail: HomeItemDetail) {
        // The flag is reset before the item is stored, so updateCheckIn sees the new value.
        // Re-posting id 5 after checking in keeps the flag true, while posting id 7 clears it; on
        // the first post the old id is null, so the flag is cleared.
        if (detail.id != itemSource.value?.id) checkedInSource.value = false
        itemSource.value = detail
        updateCheckIn()
    }

    private fun updateCheckIn() {
        val detail = itemSource.value
        // `!= true` lets an unset flag count as not checked in.
        checkInVisible.value = detail != null && detail.kind == ItemKind.CLASS && detail.state is HomeState.Booked &&
            checkedInSource.value != true
    }

    fun checkIn() {
        val state = itemSource.value ?: return
        viewModelScope.launch {
            // viewModelScope resumes on the main dispatcher, so the LiveData values below can be
            // set directly.
            when (val result = RemoteCall.execute(CheckInLambda(this@NextVisitViewModel, state))) {
                is Resource2.Success -> {
                    checkedInSource.value = true
                    updateCheckIn()
                }
                is Resource2.Error -> messageSource.value = result.throwable.message
            }
        }
    }

    fun requestNavigation() {
        val detail = itemSource.value ?: return
        // Classes open by entityId and appointments by id, both with siteId; for example, a class
        // with entityId 12 at site 3 gives toClassDetails(12, 3).
        navigationSource.value = when (detail.kind) {
            ItemKind.CLASS -> HomeDirections.toClassDetails(detail.entityId, detail.siteId)
            ItemKind.APPOINTMENT -> HomeDirections.toAppointmentDetails(detail.id, detail.siteId)
        }
    }
}

package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsAction
import app.analytics.AnalyticsTracker
import app.analytics.EventNames
import app.analytics.FlowNames
import app.booking.params.SiteAndUserParam
import app.visit.BookingSlotData
import breadcrumbs.BreadcrumbAction
import breadcrumbs.BreadcrumbStatus
import breadcrumbs.StatusName
import checkin.ClassCheckedInView
import com.weldaza.fma.core.functional.RemoteCall
import com.weldaza.fma.core.functional.Resource2
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.feature.book.domain.interactor.SignInClient
import kotlinx.coroutines.launch

class ClassCheckedInViewModel(private val signInClient: SignInClient) : ViewModel() {


    private val checkInClassData = MutableLiveData<ClassCheckedInView>()


    /**
     * One-shot event, so an error is delivered once, not replayed to new observers.
     */
    private val errorEvent = SingleLiveEvent<Throwable>()
    val errors: LiveData<Throwable> = errorEvent
    /**
     * Emits only after postCheckInState has supplied a value.
     */
    val checkedIn = checkInClassData.map { it.checkedIn }

    // Tracks the loading state of the check-in call
    private val loadingData = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = loadingData

    fun checkIn() {
        // With no slot posted yet, nothing happens and no analytics event is sent.
        val classCheckedInValue = checkInClassData.value
                ?: return
        sendAnalyticsEvent(BreadcrumbStatus.started)
        // Set loading to true before making the API call
        loadingData.postValue(true)

        viewModelScope.launch {
            val resultCheckIn = RemoteCall.execute {
                // using the site id and visit id to check-in the client to the class
                signInClient(SiteAndUserParam(classCheckedInValue.siteId, classCheckedInValue.visitId))
            }
            // Set loading to false once the API call is complete (whether success or error)
            loadingData.postValue(false)

            when (resultCheckIn) {
                is Resource2.Success -> {
                    sendAnalyticsEvent(BreadcrumbStatus.completed)
                    // Update the UI with the checked-in state
                    checkInClassData.value = classCheckedInValue.copy(checkedIn = true)
                }
                is Resource2.Error -> {
                    sendAnalyticsEvent(BreadcrumbStatus.failed)
                    // Post the error of the failed call
                    errorEvent.postValue(resultCheckIn.throwable)
                }
            }
        }

    }

    // Posts the check-in state of the given booking slot for the given site
    fun postCheckInState(state: BookingSlotData.BookingSlotDataContent, siteId: String) {
        // Posted asynchronously; a checkIn made immediately after may still see no value and
        // return early.
        checkInClassData.postValue(ClassCheckedInView(siteId, state.visitId, state.checkedIn))
    }

    private fun sendAnalyticsEvent(actionStatus: StatusName) {
        // Started, completed and failed share one event name and differ only by status.
        AnalyticsTracker.logFeatureEvent(EventNames.checkinClientToClass, AnalyticsAction.click, FlowNames.classBooking, BreadcrumbAction.checkin, actionStatus)
    }

}

package com.weldaza.fma.feature.navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.feature.profile.domain.interactor.RequestNewVerificationLink
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SettingsViewModel(
    private val verificationLink: RequestNewVerificationLink
) : ViewModel() {

    private val mutableVerificationSentTo = MutableLiveData<String>()
    /** The e-mail address a new verification link was sent to. */
    val verificationSentTo: LiveData<String> = mutableVerificationSentTo

    /** Asks the selected site to send the user a new verification e-mail. */
    fun requestNewVerificationLink() {
        // postValue may be called from any thread, and of several values posted before the main
        // thread runs, only the last is kept. Collection stops when the view model is cleared.
        verificationLink().onEach { mutableVerificationSentTo.postValue(it.email) }.launchIn(viewModelScope)
    }
}

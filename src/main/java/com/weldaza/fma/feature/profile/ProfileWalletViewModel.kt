/*
 * Exposes profile-wallet state to the UI through three LiveData streams: a loading flag, the
 * payment-method list, and one-shot navigation events for adding a payment method.
 * checkAddPaymentRequiredInfo runs a single remote check and turns its result into an
 * AddPaymentState event. fetchPaymentMethods collects a flow of resources into the list. Both
 * methods write the same loading flag, so overlapping calls can clear it while the other call is
 * still running.
 */
package com.weldaza.fma.feature.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.request.GetProfilePaymentMethodItemsRequestParam
import com.weldaza.fma.core.functional.RemoteCall
import com.weldaza.fma.core.functional.Resource2
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.core.functional.toResourceFlow
import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberClientHasRequiredInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetProfilePaymentMethodItems
import com.weldaza.fma.feature.profile.domain.interactor.VerifyCredentials
import com.weldaza.fma.feature.profile.presentation.AddPaymentState
import com.weldaza.fma.feature.profile.presentation.ProfileState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import profile.param.UserProfileParam

class ProfileWalletViewModel(
    private val getProfilePaymentMethodItems: GetProfilePaymentMethodItems,
    internal val deletePaymentMethod: VerifyCredentials,
    private val getSubscriberClientHasRequiredInfo: GetSubscriberClientHasRequiredInfo,
    private val coroutineContext: CoroutineContext = Dispatchers.IO
) : ViewModel() {

    /**
     * Holds the running collection so that a new fetch can cancel the previous one before
     * starting, which keeps two flows from posting into paymentMethods at once.
     */
    private var paymentMethodsJob: Job? = null

    private val loadingMutable = MutableLiveData(false)
    val loading: LiveData<Boolean> = loadingMutable

    private val paymentMethodsMutable = MutableLiveData<Resource2<List<ProfileState>>>()
    val paymentMethods: LiveData<Resource2<List<ProfileState>>> = paymentMethodsMutable

    private val navigationEventsMutable = SingleLiveEvent<AddPaymentState>()
    val navigationEvents: LiveData<AddPaymentState> = navigationEventsMutable

    fun checkAddPaymentRequiredInfo() {
        viewModelScope.launch {
            loadingMutable.postValue(true)

            val resource = RemoteCall.execute(
                doAction = {
                    val param = with(UserProfileParam) { createDefault().withAccountCreationEnabled() }
                    getSubscriberClientHasRequiredInfo(param)
                }
            )

            when (resource) {
                is Resource2.Success -> {
                    val loadState = resource.data
                    // Missing information does not block navigation; instead the event carries
                    // canCreateProfile, so the UI can choose between creating a profile and
                    // filling in fields.
                    if (loadState.hasRequiredInfo()) {
                        navigationEventsMutable.postValue(AddPaymentState.ReadyState)
                    } else {
                        navigationEventsMutable.postValue(
                            AddPaymentState.AddPaymentRequiresFields(
                                canCreateProfile = loadState.canCreateProfile()
                            )
                        )
                    }
                }

                is Resource2.Error -> {
                    // Every error is collapsed into UnknownState, so observers do not see the
                    // error details.
                    navigationEventsMutable.postValue(AddPaymentState.UnknownState)
                }

                is Resource2.Loading<*> -> {
                    // Do nothing
                }
            }

            // This runs after every branch, including Loading, so the flag returns to false once
            // the remote call returns a resource.
            loadingMutable.postValue(false)
        }
    }

    fun fetchPaymentMethods(forceRefresh: Boolean = false) {
        val param = GetProfilePaymentMethodItemsRequestParam(
            forceRefresh = forceRefresh
        )
        // Cancelling first stops the old flow from posting a stale list after the new request
        // begins.
        paymentMethodsJob?.cancel()
        paymentMethodsJob = getProfilePaymentMethodItems(param)
            .onStart {
                // onStart posts true before the upstream emits anything, so the flag rises even
                // when the first value arrives immediately.
                loadingMutable.postValue(true)
            }
            .toResourceFlow()
            .onEach { result ->
                loadingMutable.postValue(false)
                // Every emitted resource clears the flag and is posted; because postValue
                // dispatches only the latest pending value, fast consecutive emissions can reach
                // observers as a single update.
                paymentMethodsMutable.postValue(result)
            }
            .launchIn(viewModelScope)
    }

    fun observeLoading(uniqueId: String, isLoading: (Boolean) -> Unit): LiveData<Resource2<Boolean>> {
        // Adding the injected context after viewModelScope's context lets its dispatcher (IO by
        // default) replace the main one, while the ViewModel's job still cancels the block.
        return liveData(viewModelScope.coroutineContext + coroutineContext) {
            observeLoadingBlock(isLoading, this@ProfileWalletViewModel, uniqueId)
        }
    }
}

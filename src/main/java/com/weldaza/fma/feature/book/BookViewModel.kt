/*
 * Keeps the schedule filter items for the booking screen in one state flow and exposes it as
 * LiveData. Each call to getScheduleFilters or refreshSubscriberTabs starts a new collection of
 * the subscriber tabs, which replaces the previous one. The loading flag turns true when a
 * collection starts and false on each result it delivers. The other two getters build a new
 * LiveData on every call and fall back to false when their source fails.
 */
package com.weldaza.fma.feature.book

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.booking.params.GetSubscriberTabsParam
import model.ScheduleItem
import com.weldaza.fma.core.functional.Resource2 as Resource
import com.weldaza.fma.core.functional.toResource
import com.weldaza.fma.feature.book.domain.interactor.GetSubscriberTabs
import com.weldaza.fma.feature.navigation.domain.interactor.GetLocationMode
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class BookViewModel(
    private val getSubscriberTabs: GetSubscriberTabs,
    private val getLocationMode: GetLocationMode,
    private val getGymSettings: GetGymSettings,
    private val getUserLoginStatus: GetUserLoginStatus
) : ViewModel() {

    /**
     * Starts as loading with an empty list, so observers see a loading state before any request
     * has finished.
     */
    private val scheduleFilterState = MutableStateFlow(
            Resource.loading(emptyList<ScheduleItem>())
    )
    /**
     * One instance is created here and returned by every getScheduleFilters call, so all observers
     * share the same stream.
     */
    private val scheduleFilters: LiveData<Resource<List<ScheduleItem>>> =
        scheduleFilterState.asLiveData(viewModelScope.coroutineContext)
    private val loadingMutable: MutableLiveData<Boolean> = MutableLiveData(false)
    val loading: LiveData<Boolean> = loadingMutable
    private var subscriberJob: Job? = null

    private fun launchSubscriberTabs(param: GetSubscriberTabsParam) {
        // Cancels the previous collection so that only the newest request writes to the state;
        // otherwise an older request could finish last and overwrite newer data.
        subscriberJob?.cancel()
        subscriberJob = getSubscriberTabs(param)
            .toResource()
            .onEach { resource ->
                loadingMutable.value = false
                scheduleFilterState.value = resource
            }
            .onStart {
                // Set before the upstream flow is collected, so the spinner shows until the first
                // resource reaches onEach.
                loadingMutable.value = true
                emit(Resource.loading(emptyList<ScheduleItem>()))
            }
            .launchIn(viewModelScope)
    }

    /**
     * The flag is passed into the request parameter unchanged; the request is loaded again even
     * when data is already shown.
     */
    fun refreshSubscriberTabs(refresh: Boolean) {
        val param = GetSubscriberTabsParam(refresh = refresh)
        launchSubscriberTabs(param)
    }

    // The filter is shown only when the gym enables it and the user is logged in
    fun getScheduleFilterSetting(): LiveData<Boolean> =
        getGymSettings()
            .map { settings ->
                settings.showBookFilter &&
                    getUserLoginStatus.isAuthenticated()
            }.catch { emit(false) }.asLiveData(viewModelScope.coroutineContext)

    /**
     * Starts loading the subscriber tabs and returns their state.
     */
    fun getScheduleFilters(): LiveData<Resource<List<ScheduleItem>>> {
        // Uses the parameter's defaults, so every call starts a fresh load even if one is already
        // running.
        val param = GetSubscriberTabsParam()
        launchSubscriberTabs(param)
        return scheduleFilters
    }

    fun isSingleLocation(): LiveData<Boolean> {
        // Takes only the first location mode and then completes. An empty source makes first()
        // throw, and the catch below turns that into false.
        return flow { emit(getLocationMode().first()) }
            .map { it.isSingleLocation }
            .catch { emit(false) }
            .asLiveData(viewModelScope.coroutineContext)
    }
}

/*
 * Loads gym settings and the member's passes, and publishes them to the screen as one
 * PassesListState. fetchViewConfig maps each settings emission into the pass configuration and
 * then starts fetchPasses. fetchPasses joins the active and inactive pass flows into one list. The
 * state mediator watches the passes and the configuration, and waits for both before it leaves
 * Loading.
 */
package com.weldaza.fma.feature.profile

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.request.GetPassesParam
import app.uri.UriProvider
import com.weldaza.fma.core.functional.Resource2
import com.weldaza.fma.core.functional.asResource
import com.weldaza.fma.feature.profile.domain.interactor.GetActivePasses
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetInactivePasses
import com.weldaza.fma.feature.profile.presentation.PassConfigUiModel
import com.weldaza.fma.feature.profile.presentation.PassItem
import com.weldaza.fma.feature.profile.presentation.mapper.ViewConfigMapper
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class PassesListViewModel(
    private val getActivePasses: GetActivePasses,
    private val getInactivePasses: GetInactivePasses,
    private val getGymSettings: GetGymSettings,
    private val deepLinkRepository: UriProvider
) : ViewModel() {

    private val loading = MutableLiveData<Boolean>()
    private val passesList = MutableLiveData<Resource2<List<PassItem>>>()
    private val passConfig = MutableLiveData<PassConfigUiModel>()
    /**
     * Keeps the latest passes and configuration in local variables, which each source callback
     * updates before it recomputes the state.
     */
    private val state = MediatorLiveData<PassesListState>().apply {
        var passesValue: Resource2<List<PassItem>>? = null
        var passConfigValue: PassConfigUiModel? = null

        // Stays in the loading state until both the passes and the pass configuration are known
        fun update() {
            value = if (passesValue != null && passConfigValue != null) {
                // A passes Error becomes Error even after the configuration has arrived. Any
                // Resource2 variant other than Error or Success shows as Loading.
                when (val currentPass = passesValue) {
                    is Resource2.Error -> PassesListState.Error(currentPass.throwable)
                    is Resource2.Success -> PassesListState.Loaded(
                        currentPass.data,
                        passConfigValue!!
                    )

                    else -> PassesListState.Loading
                }
            } else {
                PassesListState.Loading
            }
        }

        addSource(passesList) {
            passesValue = it
            update()
        }

        addSource(passConfig) {
            passConfigValue = it
            update()
        }

        // Emits Loading right away, so observers see a state before either source has a value.
        update()
    }
    private var passesJob: Job? = null
    private var viewConfigJob: Job? = null

    fun getDeepLinkUri(): Uri {
        return deepLinkRepository.getRootUri()
    }

    fun fetchPasses(forceRefresh: Boolean = false) {
        passesJob?.cancel()
        val params = GetPassesParam(forceRefresh)
        // Cancelling first leaves only one collector writing passesList. combine emits only after
        // both flows have emitted once, and again on every later emission from either flow. The
        // list holds the active passes followed by the inactive ones.
        passesJob = getActivePasses(params)
            .combine(getInactivePasses(params)) { activePasses, inactivePasses ->
                activePasses + inactivePasses
            }
            .onStart {
                loading.postValue(true)
            }
            .asResource()
            .onEach { passes ->
                loading.postValue(false)
                passesList.postValue(passes)
            }
            .launchIn(viewModelScope)
    }

    fun fetchViewConfig() {
        viewConfigJob?.cancel()

        viewConfigJob = getGymSettings()
            .onStart {
                loading.postValue(true)
            }
            .asResource()
            .onEach { settings ->
                loading.postValue(false)

                if (settings is Resource2.Success) {
                    // setValue needs the main thread; viewModelScope runs on the main dispatcher
                    // by default.
                    passConfig.value = ViewConfigMapper.map(settings.data)
                } else {
                    // Any non-success settings result falls back to PassConfigUiModel(false), so
                    // the state can still leave Loading.
                    passConfig.value = PassConfigUiModel(false)
                }

                // Every settings emission restarts the passes fetch without forcing a refresh.
                fetchPasses(false)
            }
            .launchIn(viewModelScope)
    }

    fun getPassListState(): LiveData<PassesListState> = state

}

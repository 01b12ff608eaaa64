/*
 * Runs a third-party OpenID login and exposes its progress as LiveData for the UI. The public
 * entry turns the provider and activity result registry into a launch param. It then collects the
 * StartThirdPartyLogIn flow in viewModelScope and mirrors each emitted state into mutableState.
 * Along the way, showError logs a started, failed or completed breadcrumb status, not only errors.
 * The job field stops overlapping runs and is cleared only when the flow finishes, right after the
 * state is reset to Idle.
 */
package com.weldaza.fma.feature.login

import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsAction
import analytics.AnalyticsTracker
import app.analytics.EventNames
import app.analytics.FlowNames
import breadcrumbs.BreadcrumbAction
import breadcrumbs.BreadcrumbStatus
import breadcrumbs.StatusName
import com.weldaza.fma.feature.login.domain.interactor.StartThirdPartyLogIn
import com.galrelor.connect.utils.OpenIdProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import app.login.LaunchGalriRelParam
import galrirel.GalriRelState

class GalriRelViewModel(
    private val startThirdPartyLogIn: StartThirdPartyLogIn
) : ViewModel() {
    private val mutableState = MutableLiveData<GalriRelState>()
    val state: LiveData<GalriRelState>
        get() = mutableState

    private var job: Job? = null

    fun startThirdPartyLogin(
        openIdProvider: OpenIdProvider,
        activityResultRegistry: ActivityResultRegistry
    ) {
        startLogin(StartThirdPartyLogIn.createParam(openIdProvider, activityResultRegistry))
    }

    private fun startLogin(param: LaunchGalriRelParam) {
        // The started event is logged on every call, even when a running job means the request is
        // then ignored.
        showError(BreadcrumbStatus.started)
        // Only one login flow runs at a time
        if (job == null) {
            val flow = createFlow(param)
            job = flow.launchIn(viewModelScope)
        }
    }

    private fun createFlow(param: LaunchGalriRelParam) =
        startThirdPartyLogIn(param)
            .onEach { mutableState.value = it }
            .catch { mutableState.value = GalriRelState.Error(it) }
            .onEach {
                // Cancelled and Error log failed, and Success logs completed. Any other state logs
                // nothing.
                when {
                    it == GalriRelState.Cancelled ||
                            it is GalriRelState.Error -> showError(BreadcrumbStatus.failed)
                    it == GalriRelState.Success -> showError(BreadcrumbStatus.completed)
                }
            }
            .onCompletion {
                // This runs on normal completion, on a caught exception and on cancellation. The
                // UI returns to Idle, and clearing job lets a later startLogin launch a new flow.
                mutableState.value = GalriRelState.Idle
                job = null
            }

    private fun showError(error: StatusName) {
        AnalyticsTracker.logFeatureEventByName(
            EventNames.login,
            AnalyticsAction.click,
            FlowNames.thirdPartyLogin,
            BreadcrumbAction.login,
            error
        )
    }
}

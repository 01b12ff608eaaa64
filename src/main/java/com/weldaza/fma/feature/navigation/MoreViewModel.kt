/*
 * Backs the "More" screen: it exposes the user state and the tab item list as LiveData, and
 * reports whether a location selector is needed. fetchData subscribes to the user state and, for
 * each new state, restarts the tab item subscription, inserting the extra items set by
 * updateItems. signOut runs the logout and records started, completed or failed breadcrumbs around
 * it.
 */
package com.weldaza.fma.feature.navigation

import app.analytics.AnalyticsAction
import app.analytics.AnalyticsTracker
import app.analytics.EventNames
import app.analytics.FlowNames
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import breadcrumbs.BreadcrumbAction
import breadcrumbs.BreadcrumbStatus
import com.weldaza.fma.feature.navigation.domain.interactor.GetLocationMode
import com.weldaza.fma.feature.navigation.domain.interactor.GetMoreTabItems
import com.weldaza.fma.feature.navigation.domain.interactor.GetMoreUserState
import com.weldaza.fma.feature.profile.domain.interactor.LogoutUser
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import moretab.MoreTabItem
import model.UserState

class MoreViewModel(
    private val getMoreTabItems: GetMoreTabItems,
    private val getMoreUserState: GetMoreUserState,
    private val logoutUser: LogoutUser,
    private val getLocationMode: GetLocationMode
) : ViewModel() {

    private val mutableTabItems = MutableLiveData<List<MoreTabItem>>()
    val tabItems: LiveData<List<MoreTabItem>> = mutableTabItems

    private val mutableUserState = MutableLiveData<UserState>()
    val userState: LiveData<UserState> = mutableUserState

    /**
     * Read only when a tab list arrives, so changes from updateItems show up on the next emission,
     * not straight away.
     */
    private val extraItems = ArrayList<MoreTabItem>()

    fun fetchData() {
        getMoreUserState().onEach {
            mutableUserState.postValue(it)
        }.flatMapLatest {
            getMoreTabItems().onEach {
                // A fresh copy per emission leaves the source list untouched; the inserted list
                // needs at least one item, or addAll(1, …) throws.
                val list = ArrayList<MoreTabItem>()
                list.addAll(it)
                // Extra items go right after the first tab item
                list.addAll(1, extraItems)
                mutableTabItems.postValue(list)
            }
        }.launchIn(viewModelScope)
    }

    fun updateItems(items: List<PlasmicMoreSection>) {
        // Clearing first keeps repeat calls from piling up items: two MoreSectionItem entries
        // always give exactly two dividers.
        extraItems.clear()
        items.forEach {
            item -> if (item is PlasmicMoreSection.MoreSectionItem) {
            extraItems.add(MoreTabItem.MoreTabItemDivider)
        }
        }
    }

    fun shouldShowLocationSelector(): LiveData<Boolean> {
        // Each call builds a new LiveData on a new flow collection.
        return getLocationMode().map { !it.isSingleLocation }.asLiveData()
    }

    fun signOut(param: () -> Unit) {
        // Logged synchronously, before the coroutine starts the logout.
        AnalyticsTracker.breadcrumb(
            EventNames.login,
            AnalyticsAction.logout,
            FlowNames.login,
            BreadcrumbAction.logout,
            BreadcrumbStatus.started
        )
        viewModelScope.launch {
            try {
                logoutUser(param)
                AnalyticsTracker.breadcrumb(
                    EventNames.login,
                    AnalyticsAction.logout,
                    FlowNames.login,
                    BreadcrumbAction.logout,
                    BreadcrumbStatus.completed
                )
            } catch (ex: Exception) {
                AnalyticsTracker.breadcrumb(
                    EventNames.login,
                    AnalyticsAction.logout,
                    FlowNames.login,
                    BreadcrumbAction.logout,
                    BreadcrumbStatus.failed
                )
                // The failure breadcrumb is recorded before the exception leaves the coroutine.
                throw ex
            }
        }
    }
}

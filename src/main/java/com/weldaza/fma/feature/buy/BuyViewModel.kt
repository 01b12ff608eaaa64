/*
 * Exposes the buy screen's category list and loading flag as LiveData, along with the login status
 * and whether a location selector is needed. fetchCategories feeds both LiveData from one flow
 * collected in viewModelScope, so collection stops when the view model is cleared.
 */
package com.weldaza.fma.feature.buy

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.functional.Resource2
import com.weldaza.fma.feature.buy.domain.interactor.GetCategoriesWithContracts
import com.weldaza.fma.feature.navigation.domain.interactor.GetLocationMode
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import domain.ServiceCategoryEntity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import params.GetCategoriesWithContractsParam

internal class BuyViewModel(
    private val getUserLoginStatus: GetUserLoginStatus,
    private val getLocationMode: GetLocationMode,
    private val getCategoriesWithContracts: GetCategoriesWithContracts,
) : ViewModel() {

    private val loadingLiveData = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = loadingLiveData

    private val categoriesLiveData = MutableLiveData<Resource2<List<ServiceCategoryEntity>>>()
    val categories: LiveData<Resource2<List<ServiceCategoryEntity>>> = categoriesLiveData

    fun fetchCategories(bypassCache: Boolean = false) {
        // Each call starts its own collection. Values are posted, so updates can come from any
        // thread. The loading flag turns true at start and false on every emission or upstream
        // error.
        getCategoriesWithContracts(GetCategoriesWithContractsParam(bypassCache))
            .onStart { loadingLiveData.postValue(true) }
            .catch {
                loadingLiveData.postValue(false)
                categoriesLiveData.postValue(Resource2.error(it))
            }
            .onEach {
                loadingLiveData.postValue(false)
                categoriesLiveData.postValue(Resource2.success(it))
            }
            .launchIn(viewModelScope)
    }

    fun isAuthenticated(): Boolean = getUserLoginStatus.isAuthenticated()
    val shouldShowLocationSelector: LiveData<Boolean>
        get() = getLocationMode().map { !it.isSingleLocation }.asLiveData()
}

/*
 * Loads one staff member through GetStaffUseCase and exposes the result as LiveData for data
 * binding. loadStaff sets a loading flag and runs the call in viewModelScope. On success it
 * publishes the staff model, whose name feeds both title and name and whose bio feeds bio. On
 * error it routes the failure to feedbackViewModel and shows retry. The loading flag is cleared at
 * the end of each load.
 */
package com.weldaza.fma.feature.staff

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.android.volley.NoConnectionError
import com.weldaza.chiseledgym.R
import com.weldaza.fma.core.functional.RemoteCall
import com.weldaza.fma.core.functional.Resource2
import com.weldaza.fma.feature.staff.domain.interactor.GetStaffUseCase
import app.emptyview.EmptyViewData
import app.feedback.ui.FeedbackViewModel
import kotlinx.coroutines.launch
import app.visit.StaffModel
import network.ApiException
import app.staff.GetStaffParam

class StaffDetailViewModel(
    private val getStaff: GetStaffUseCase
) : ViewModel() {

    /**
     * The fragment observes its retryTrigger and calls loadStaff again when it emits true.
     */
    val feedbackViewModel = FeedbackViewModel()

    private val staff = MutableLiveData<StaffModel>()

    val title = staff.map { it.name }

    val name = staff.map { it.name }

    val bio = staff.map { it.bio }

    private val isLoading = MutableLiveData(false)

    /**
     * This is a read-only view of the private mutable flag, so only this class can change it.
     */
    val loading = isLoading.map { it }

    private val showRetry = MutableLiveData(false)

    val retryVisible = showRetry.map { it }

    fun loadStaff(staffId: Long, siteId: String) {
        // The flag is posted before the coroutine starts, so the loading state is requested while
        // the call is still pending.
        isLoading.postValue(true)

        viewModelScope.launch {
            // RemoteCall.execute wraps the use case call in a Resource2, which is checked below as
            // Success or Error.
            val result = RemoteCall.execute { getStaff(GetStaffParam(staffId, siteId)) }

            if (result is Resource2.Success) {
                staff.postValue(result.data)
            } else if (result is Resource2.Error) {
                val ex = result.throwable
                // An ApiException or a Volley NoConnectionError shows the network error. Any other
                // throwable gets the class_detail_loading_error empty view with a refresh button.
                if (ex is ApiException || ex is NoConnectionError) {
                    feedbackViewModel.showNetworkError()
                } else {
                    feedbackViewModel.postArgs(
                        EmptyViewData(
                            R.string.class_detail_loading_error,
                            showRefreshButton = true
                        )
                    )
                }

                // Retry is posted only on the error path. A successful load never posts to
                // showRetry.
                showRetry.postValue(true)
            }

            // This line is reached after success, after error, and for any other Resource2 result.
            isLoading.postValue(false)
        }
    }
}

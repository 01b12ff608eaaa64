/*
 * Splits one posted EmptyViewData into LiveData for an empty or error screen: the title comes from
 * subHeader, the message from header, plus the icon and the button label. Any field equal to
 * R.string.empty_message counts as absent, and that sets the has-flags, which all change together.
 * Callers feed it through postArgs or showNetworkError, and retry requests go out on retryTrigger.
 */
package app.feedback.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map

import app.emptyview.EmptyViewData
import com.weldaza.chiseledgym.R
import com.weldaza.fma.core.functional.SingleLiveEvent

class FeedbackViewModel: ViewModel() {

    private val argsData = MutableLiveData<EmptyViewData>()

    val titleResId = argsData.map { it.subHeader }
    val messageResId = argsData.map { it.header }
    val iconResId = argsData.map { it.icon }
    val hasTitle = argsData.map { it.subHeader != R.string.empty_message }
    val buttonResId = argsData.map { it.actionLabel }
    val hasButton = argsData.map { it.actionLabel != R.string.empty_message }
    val hasMessage = argsData.map { it.header != R.string.empty_message }

    private val retryEvent = SingleLiveEvent<Boolean>()

    val retryTrigger: LiveData<Boolean> = retryEvent

    private val cancelEvent = SingleLiveEvent<Boolean>()

    fun requestRetry() {
        retryEvent.postValue(true)
    }

    fun showNetworkError() {
        postArgs(
            EmptyViewData(
                R.string.generic_error_message_network_unavailable,
                showRefreshButton = true
            )
        )
    }

    fun requestRefresh() {
        retryEvent.postValue(true)
    }

    fun postArgs(args: EmptyViewData) {
        // postValue works from any thread; observers get the value later on the main thread, and
        // if several posts come before that, only the last one is delivered.
        argsData.postValue(args)
    }

}

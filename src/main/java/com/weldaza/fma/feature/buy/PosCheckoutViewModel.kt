package com.weldaza.fma.feature.buy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.feature.profile.domain.interactor.PurgePasses
import com.galrelor.data.services.MBAuthWrapper
import kotlinx.coroutines.launch

/**
 * Provides signals for pos checkout initialization
 */
internal class PosCheckoutViewModel(
    private val purgePasses: PurgePasses,
    private val mbAuth: MBAuthWrapper
) : ViewModel() {

    /**
     * The id of the signed-in user, or null when there is none.
     */
    val currentUserId: Int?
        get() = mbAuth.user?.id


    /**
     * To be called prior to checkout to refresh the user's tracked passes
     */
    fun purgeCachedPasses() {
        // The purge runs in viewModelScope, so it is cancelled if the ViewModel is cleared. This
        // call returns before the purge has finished.
        viewModelScope.launch {
            purgePasses()
        }
    }
}

/*
 * Backs the add-card screen: purgeCachedPaymentMethods starts the purge in viewModelScope and
 * returns at once, while getSyncCard blocks its caller until settings load and then returns their
 * card-sync flag.
 */
package com.weldaza.fma.feature.buy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.feature.location.domain.interactor.GetOwnedLocations
import com.weldaza.fma.feature.profile.domain.interactor.PurgePaymentMethods
import domain.UserSettings
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class AddPaymentCardViewModel(
    private val purgePaymentMethods: PurgePaymentMethods,
    private val getWapGlobalSettings: GetOwnedLocations) : ViewModel() {

    fun purgeCachedPaymentMethods() {
        viewModelScope.launch {
            purgePaymentMethods()
        }
    }

    fun getSyncCard() : Boolean {
        lateinit var result: UserSettings
        // runBlocking waits for the suspend call, so result is assigned before it is read; an
        // exception from loadLocation propagates to the caller.
        runBlocking {
            result = getWapGlobalSettings.loadLocation()
        }
        return result.syncCreditCardWithProfile
    }
}

/*
 * Exposes the owner's settings to the social buttons. The GetOwnedLocations flow is wrapped in
 * Resource2 by toResult and collected in viewModelScope while it is observed.
 */
package com.weldaza.fma.feature.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.visit.UserSettings
import com.weldaza.fma.core.functional.Resource2
import com.weldaza.fma.core.functional.toResult
import com.weldaza.fma.feature.location.domain.interactor.GetOwnedLocations

class LoginScreenViewModel(
    getWapGlobalSettings: GetOwnedLocations
) : ViewModel() {

    val socialButtonState: LiveData<Resource2<UserSettings>> = getWapGlobalSettings()
        .toResult()
        .asLiveData(viewModelScope.coroutineContext)
}

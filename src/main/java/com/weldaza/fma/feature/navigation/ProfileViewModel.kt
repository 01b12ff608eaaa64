/*
 * A view model that holds a GetLiabilityWaiver interactor and declares no members.
 */
package com.weldaza.fma.feature.navigation

import androidx.lifecycle.ViewModel
import com.weldaza.fma.feature.profile.domain.interactor.GetLiabilityWaiver

class ProfileViewModel(
    private val getLiabilityWaiver: GetLiabilityWaiver
) : ViewModel()

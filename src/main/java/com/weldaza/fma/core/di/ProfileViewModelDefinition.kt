/*
 * Provides ProfileViewModel with its single getLiabilityWaiver dependency resolved from the Koin
 * scope, building a new view model on each invoke.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.ProfileViewModel
import parameters.KoinParametersHolder
import org.koin.core.scope.Scope

internal object ProfileViewModelDefinition : Function2<Scope, KoinParametersHolder, ProfileViewModel> {
    override fun invoke(
        scope: Scope,
        params: KoinParametersHolder,
    ): ProfileViewModel = ProfileViewModel(
        getLiabilityWaiver = scope.get()
    )
}

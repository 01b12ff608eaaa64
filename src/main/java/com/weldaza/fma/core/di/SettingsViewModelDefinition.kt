/*
 * Provides SettingsViewModel, resolving its verificationLink argument from the Koin scope by that
 * parameter's type and creating a new view model on each call.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.SettingsViewModel
import parameters.KoinParametersHolder
import org.koin.core.scope.Scope

internal object SettingsViewModelDefinition : Function2<Scope, KoinParametersHolder, SettingsViewModel> {
    override fun invoke(
        scope: Scope, params: KoinParametersHolder
    ): SettingsViewModel = SettingsViewModel(
        verificationLink = scope.get()
    )
}

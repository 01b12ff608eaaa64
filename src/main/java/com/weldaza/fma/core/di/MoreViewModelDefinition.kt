/*
 * Builds MoreViewModel from the tab-items, user-state, logout and location-mode bindings, each
 * typed by its named constructor parameter.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.MoreViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MoreViewModelDefinition : (Scope, DefinitionParameters) -> MoreViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MoreViewModel =
        MoreViewModel(
            getMoreTabItems = scope.get(),
            getMoreUserState = scope.get(),
            logoutUser = scope.get(),
            getLocationMode = scope.get()
        )
}

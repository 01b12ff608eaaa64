/*
 * Builds GetMoreUserState from the gym-settings, login-status, user-information and client-id
 * bindings, each typed by its named constructor parameter.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.domain.interactor.GetMoreUserState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MoreUserStateDefinition : (Scope, DefinitionParameters) -> GetMoreUserState {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetMoreUserState =
        GetMoreUserState(
            getGymSettings = scope.get(),
            getUserLoginStatus = scope.get(),
            getUserInformation = scope.get(),
            getClientId = scope.get()
        )
}

/*
 * Builds GetSubscriberClientState from the gym-settings, required-info, subscriber-client and
 * login-status bindings. Each type is inferred from its named constructor parameter.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberClientState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SubscriberClientStateDefinition : (Scope, DefinitionParameters) -> GetSubscriberClientState {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetSubscriberClientState =
        GetSubscriberClientState(
            getGymSettings = scope.get(),
            getSubscriberClientHasRequiredInfo = scope.get(),
            getSubscriberClient = scope.get(),
            getUserLoginStatus = scope.get()
        )
}

/*
 * Builds UpdateClientAndUserData for Koin, combining a user repository with two interactors taken
 * from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.UpdateClientAndUserData
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder

internal object ProfileSessionInteractorFactory : (Scope, KoinParametersHolder) -> UpdateClientAndUserData {
    /**
     * The updateSubscriberData argument is resolved by type, which can be the UpdateSubscriberData
     * that ProfileSettingsInteractorFactory builds.
     */
    override fun invoke(scope: Scope, parameters: KoinParametersHolder): UpdateClientAndUserData =
        UpdateClientAndUserData(
            userRepository = scope.get(),
            getUserInformation = scope.get(),
            updateSubscriberData = scope.get()
        )
}

/*
 * Builds UpdateSubscriberData for Koin from client information resolved in the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.UpdateSubscriberData
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder

internal object ProfileSettingsInteractorFactory : (Scope, KoinParametersHolder) -> UpdateSubscriberData {
    /**
     * Each call makes a new instance, and its single argument is resolved by the parameter's type.
     */
    override fun invoke(scope: Scope, parameters: KoinParametersHolder): UpdateSubscriberData =
        UpdateSubscriberData(
            clientInformation = scope.get()
        )
}

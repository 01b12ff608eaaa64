/*
 * Builds OwnerIdSyncInteractor around a single Timer taken from the Koin scope.
 */
package com.weldaza.fma.core.di

import timer.Timer
import com.weldaza.fma.feature.splash.domain.interactor.OwnerIdSyncInteractor
import parameter.KoinParametersHolder
import org.koin.core.scope.Scope

internal object SplashInteractorFactory : (Scope, KoinParametersHolder) -> OwnerIdSyncInteractor {
    override fun invoke(scope: Scope, parameters: KoinParametersHolder): OwnerIdSyncInteractor {
        return OwnerIdSyncInteractor(
            scope.get<Timer>(qualifier = ownerIdStorageName)
        )
    }
}

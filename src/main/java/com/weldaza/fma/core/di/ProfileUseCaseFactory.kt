/*
 * Builds PendingProfileUpdateActor.Factory for Koin, passing it a repository, a dispatcher
 * provider, a validator and a profile lookup from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.PendingProfileUpdateActor
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder

internal object ProfileUseCaseFactory : (Scope, KoinParametersHolder) -> PendingProfileUpdateActor.Factory {
    /**
     * Each call makes a new factory, and scope.get() resolves each of its four arguments by the
     * parameter's type.
     */
    override fun invoke(scope: Scope, parameters: KoinParametersHolder): PendingProfileUpdateActor.Factory =
        PendingProfileUpdateActor.Factory(
            clientProfileRepository = scope.get(),
            dispatcherProvider = scope.get(),
            validator = scope.get(),
            getClientProfile = scope.get()
        )
}

/*
 * Builds VerifyCredentials for Koin from a credentials manager and a repository held by the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.VerifyCredentials
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder

internal object ProfileBillingInteractorFactory : (Scope, KoinParametersHolder) -> VerifyCredentials {
    /**
     * Each call makes a new instance, and scope.get() picks each dependency by the constructor
     * parameter's declared type.
     */
    override fun invoke(scope: Scope, parameters: KoinParametersHolder): VerifyCredentials =
        VerifyCredentials(
            credentialsManager = scope.get(),
            repository = scope.get()
        )
}

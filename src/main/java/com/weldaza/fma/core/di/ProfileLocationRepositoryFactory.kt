/*
 * Builds ClearLocationDataInteractor for Koin from a location DAO and a dispatcher provider held
 * by the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.ClearLocationDataInteractor
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder

internal object ProfileLocationRepositoryFactory : (Scope, KoinParametersHolder) -> ClearLocationDataInteractor {
    /**
     * Each call makes a new instance, and both dependencies are resolved by their declared
     * parameter types.
     */
    override fun invoke(scope: Scope, parameters: KoinParametersHolder): ClearLocationDataInteractor =
        ClearLocationDataInteractor(
            locationDao = scope.get(),
            dispatcherProvider = scope.get()
        )
}

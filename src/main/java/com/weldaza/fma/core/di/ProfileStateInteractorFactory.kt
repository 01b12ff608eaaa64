/*
 * Builds VideoBoundaryCallback for Koin from a previous-visits request builder and a user visits
 * repository.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.VideoBoundaryCallback
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder

internal object ProfileStateInteractorFactory : (Scope, KoinParametersHolder) -> VideoBoundaryCallback {
    /**
     * Each call makes a new VideoBoundaryCallback, and both arguments are resolved by their
     * parameter types.
     */
    override fun invoke(scope: Scope, parameters: KoinParametersHolder): VideoBoundaryCallback =
        VideoBoundaryCallback(
            getPreviousVisitsRequestBuilder = scope.get(),
            userVisitsRepository = scope.get()
        )
}

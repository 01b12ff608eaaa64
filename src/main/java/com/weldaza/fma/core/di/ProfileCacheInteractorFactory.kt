/*
 * Builds GetVisitsCount for Koin by combining a request builder with a visits repository taken
 * from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetVisitsCount
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder

internal object ProfileCacheInteractorFactory : (Scope, KoinParametersHolder) -> GetVisitsCount {
    /**
     * Each call makes a new instance, and both arguments are resolved by their parameter types.
     */
    override fun invoke(scope: Scope, parameters: KoinParametersHolder): GetVisitsCount =
        GetVisitsCount(
            getVisitsCountRequestBuilder = scope.get(),
            visitsRepository = scope.get()
        )
}

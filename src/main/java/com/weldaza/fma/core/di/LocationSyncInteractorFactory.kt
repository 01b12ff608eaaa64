/*
 * Builds GetUpcomingVisits for Koin by wiring a request builder, a visits repository and site
 * settings taken from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetUpcomingVisits
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder

internal object LocationSyncInteractorFactory : (Scope, KoinParametersHolder) -> GetUpcomingVisits {
    /**
     * Each call makes a new instance, and each of the three arguments is resolved by its
     * parameter's type.
     */
    override fun invoke(scope: Scope, parameters: KoinParametersHolder): GetUpcomingVisits =
        GetUpcomingVisits(
            getUpcomingVisitsRequestBuilder = scope.get(),
            userVisitsRepository = scope.get(),
            getSiteSettings = scope.get()
        )
}

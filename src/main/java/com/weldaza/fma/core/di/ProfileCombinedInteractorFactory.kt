/*
 * Builds a GetReviews from the scope's ApiClientProvider and GetGymSettings, both resolved by type
 * with no qualifier or parameters; the parameters holder passed to invoke is unused.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.ApiClientProvider
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetReviews
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder

/**
 * Stateless singleton, so the same object can be handed to Koin as the definition.
 */
internal object ProfileCombinedInteractorFactory : Function2<Scope, KoinParametersHolder, GetReviews> {
    override fun invoke(scope: Scope, params: KoinParametersHolder) = GetReviews(
        scope.get<ApiClientProvider>(null, null),
        scope.get<GetGymSettings>(null, null)
    )
}

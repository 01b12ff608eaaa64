/*
 * Builds GetVisitsRequestBuilder for Koin from three lookups taken from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetVisitsRequestBuilder
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder

internal object ProfileSyncInteractorFactory : (Scope, KoinParametersHolder) -> GetVisitsRequestBuilder {
    /**
     * The getUserId argument is resolved by type, which can be the GetUserId that
     * ProfileDataInteractorFactory builds.
     */
    override fun invoke(scope: Scope, parameters: KoinParametersHolder): GetVisitsRequestBuilder =
        GetVisitsRequestBuilder(
            getUserId = scope.get(),
            getOwnerId = scope.get(),
            getWapGlobalSettings = scope.get()
        )
}

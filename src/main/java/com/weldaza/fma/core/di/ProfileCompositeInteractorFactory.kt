/*
 * Builds a GetInactivePasses from GetUserId, FeedSource and GetUserSiteIds resolved in the calling
 * scope; the parameters holder is ignored. It needs the same three types in the same order as the
 * GetActivePasses factory.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetInactivePasses
import com.weldaza.fma.feature.profile.domain.interactor.GetUserId
import com.weldaza.fma.feature.profile.domain.interactor.GetUserSiteIds
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder
import app.data.repository.FeedSource

internal object ProfileCompositeInteractorFactory : Function2<Scope, KoinParametersHolder, GetInactivePasses> {
    override fun invoke(scope: Scope, params: KoinParametersHolder) = GetInactivePasses(
        scope.get<GetUserId>(null, null),
        scope.get<FeedSource>(null, null),
        scope.get<GetUserSiteIds>(null, null)
    )
}

/*
 * Builds a GetActivePasses from GetUserId, FeedSource and GetUserSiteIds resolved in the calling
 * scope, ignoring the parameters holder. Its inputs match those of the GetInactivePasses factory
 * in type and order.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetActivePasses
import com.weldaza.fma.feature.profile.domain.interactor.GetUserId
import com.weldaza.fma.feature.profile.domain.interactor.GetUserSiteIds
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder
import app.data.repository.FeedSource

internal object ProfileGroupInteractorFactory : Function2<Scope, KoinParametersHolder, GetActivePasses> {
    override fun invoke(scope: Scope, params: KoinParametersHolder) = GetActivePasses(
        scope.get<GetUserId>(null, null),
        scope.get<FeedSource>(null, null),
        scope.get<GetUserSiteIds>(null, null)
    )
}

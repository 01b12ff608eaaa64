/*
 * Builds a GetUserSites around the VisitSource resolved from the calling scope by type alone,
 * ignoring the parameters holder it receives.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetUserSites
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder
import app.data.repository.VisitSource

internal object SingleDependencyWrapperFactory : Function2<Scope, KoinParametersHolder, GetUserSites> {
    override fun invoke(scope: Scope, params: KoinParametersHolder) = GetUserSites(
        scope.get<VisitSource>(null, null)
    )
}

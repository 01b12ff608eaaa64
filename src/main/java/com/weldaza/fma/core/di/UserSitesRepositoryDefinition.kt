package com.weldaza.fma.core.di

import app.data.repository.VisitSource
import com.weldaza.fma.core.data.UserSitesRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** CacheRepositoryFactory.2's definition (its name is CacheRepositoryFactory's): the user's sites, remote and cached. */
internal object UserSitesRepositoryDefinition : (Scope, DefinitionParameters) -> VisitSource {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VisitSource =
        UserSitesRepositoryImpl(
            remoteUserService = scope.get(),
            cachedUserSiteService = scope.get()
        )
}

/*
 * Binds Koin's VisitSource to a UserSitesRepositoryImpl composed of a remote user service and a
 * cached user site service from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.UserSitesRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.data.repository.VisitSource

internal object VisitSourceDefinition : (Scope, DefinitionParameters) -> VisitSource {
    /**
     * Consumers that request VisitSource receive this implementation, and the definition
     * parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VisitSource =
        UserSitesRepositoryImpl(
            remoteUserService = scope.get(),
            cachedUserSiteService = scope.get()
        )
}

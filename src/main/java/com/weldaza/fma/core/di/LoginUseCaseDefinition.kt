package com.weldaza.fma.core.di

import app.data.repository.LocationDataSource
import com.weldaza.fma.feature.login.domain.interactor.GetWorldRegions
import parameters.KoinParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `single` definition for the `GetWorldRegions` use case. Depends on the
 * `LocationDataSource` contract, resolved from the scope via
 * `scope.get<LocationDataSource>()`.
 */
internal object LoginUseCaseDefinition : Function2<Scope, KoinParametersHolder, GetWorldRegions> {
    /**
     * LocationDataSource resolves to WorldRegionsRepositoryImpl through
     * CachedRepositoryDefinition, so this use case is backed by the remote service and two cache
     * DAOs.
     */
    override fun invoke(scope: Scope, p2: KoinParametersHolder): GetWorldRegions =
        GetWorldRegions(scope.get<LocationDataSource>())
}

package com.weldaza.fma.core.di

import app.data.repository.LocationDataSource
import com.weldaza.fma.core.data.WorldRegionsRepositoryImpl
import com.weldaza.fma.core.data.cache.CountryDao
import com.weldaza.fma.core.data.cache.ProvinceDao
import com.weldaza.fma.core.data.remote.service.RemoteAuthService
import parameters.KoinParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `single` definition binding [LocationDataSource] to
 * [WorldRegionsRepositoryImpl], backed by the remote service and the two
 * cache DAOs resolved from the scope.
 */
internal object CachedRepositoryDefinition : Function2<Scope, KoinParametersHolder, LocationDataSource> {
    /**
     * Arguments are positional and follow the constructor order: remote service, country cache,
     * then province cache. Consumers see only the LocationDataSource contract, not the
     * implementation.
     */
    override fun invoke(scope: Scope, p2: KoinParametersHolder): LocationDataSource =
        WorldRegionsRepositoryImpl(
            scope.get<RemoteAuthService>(),
            scope.get<CountryDao>(),
            scope.get<ProvinceDao>()
        )
}

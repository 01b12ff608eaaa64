package com.weldaza.fma.core.di

import app.data.repository.NameResolver
import com.weldaza.fma.core.data.UserGatewayRepositoryImpl
import com.weldaza.fma.core.data.remote.service.UserApiService
import com.google.gson.Gson
import parameters.KoinParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `single` definition for the [UserGatewayRepositoryImpl]. Both
 * dependencies, the [UserApiService] and [Gson], are resolved from the scope
 * via `scope.get<...>()`.
 */
internal object RemoteRepositoryDefinition : Function2<Scope, KoinParametersHolder, NameResolver> {
    /**
     * Gson comes from the scope rather than being built here, so serialization settings follow
     * whichever Gson the scope provides.
     */
    override fun invoke(scope: Scope, p2: KoinParametersHolder): NameResolver =
        UserGatewayRepositoryImpl(scope.get<UserApiService>(), scope.get<Gson>())
}

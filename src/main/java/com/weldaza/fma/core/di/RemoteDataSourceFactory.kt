/*
 * Supplies Koin with a ConnectV3Repository that is actually a ConnectV3RemoteService, so callers
 * depend only on the interface.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.ConnectV3Repository
import com.weldaza.fma.core.data.remote.service.ConnectV3RemoteService
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder

/**
 * Provides ConnectV3RemoteService as the ConnectV3Repository
 */
internal object RemoteDataSourceFactory : (Scope, KoinParametersHolder) -> ConnectV3Repository {
    /**
     * Each call builds a new ConnectV3RemoteService, and its connectV3Api argument is resolved by
     * the parameter's type.
     */
    override fun invoke(scope: Scope, parameters: KoinParametersHolder): ConnectV3Repository =
        ConnectV3RemoteService(
            connectV3Api = scope.get()
        )
}

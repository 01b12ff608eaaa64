/*
 * Supplies RemoteDataSourceProvider as a RemoteDataSource built over the AppDataCache from the
 * scope, so callers resolving RemoteDataSourceProvider get that implementation.
 */
package com.weldaza.fma.core.di

import app.database.AppDataCache
import com.weldaza.fma.core.data.remote.RemoteDataSource
import com.weldaza.fma.core.data.remote.RemoteDataSourceProvider
import kotlin.jvm.functions.Function2
import parameters.KoinParametersHolder
import org.koin.core.scope.Scope

internal object RemoteDataSourceDefinition : Function2<Scope, KoinParametersHolder, RemoteDataSourceProvider> {
    override fun invoke(
        scope: Scope,
        parametersHolder: KoinParametersHolder,
    ): RemoteDataSourceProvider {
        // The explicit AppDataCache type argument sets the lookup key, whatever type the remote
        // parameter declares.
        return RemoteDataSource(
            remote = scope.get<AppDataCache>()
        )
    }
}

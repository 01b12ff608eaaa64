package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.ProfileConfigurationRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.data.repository.LookupSource

internal object DataRepositoryFactory : (Scope, ParametersHolder) -> LookupSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LookupSource =
        ProfileConfigurationRepositoryImpl(
            remoteDataSourceProvider = scope.get(),
            cacheProvider = scope.get()
        )
}

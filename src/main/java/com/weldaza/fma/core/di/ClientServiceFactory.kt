package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.LocationRepository
import com.weldaza.fma.core.data.remote.service.LocationRemoteService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ClientServiceFactory : (Scope, ParametersHolder) -> LocationRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LocationRepository =
        LocationRemoteService(scope.get())
}

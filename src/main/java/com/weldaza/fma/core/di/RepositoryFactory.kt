/*
 * Supplies the DetailSource binding as a StaffRepositoryImpl that combines a remote staff service
 * and a cache staff service, both taken from the Koin scope.
 */
package com.weldaza.fma.core.di

import app.data.repository.DetailSource
import com.weldaza.fma.core.data.StaffRepositoryImpl
import com.weldaza.fma.core.data.cache.CacheStaffService
import com.weldaza.fma.core.data.remote.RemoteStaffService
import parameter.KoinParametersHolder
import org.koin.core.scope.Scope

internal object RepositoryFactory : (Scope, KoinParametersHolder) -> DetailSource {
    override fun invoke(scope: Scope, parameters: KoinParametersHolder): DetailSource {
        // Callers only see the DetailSource type, and the resolver parameters are unused.
        return StaffRepositoryImpl(
            remoteStaffService = scope.get<RemoteStaffService>(),
            cacheStaffService = scope.get<CacheStaffService>()
        )
    }
}

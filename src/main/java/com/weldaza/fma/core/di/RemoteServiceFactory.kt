/*
 * Supplies Koin with a RemoteApi that is actually a UserSiteRemoteService, keeping callers tied to
 * the interface.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.RemoteApi
import com.weldaza.fma.core.data.remote.service.UserSiteRemoteService
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder

/**
 * Provides UserSiteRemoteService as the RemoteApi
 */
internal object RemoteServiceFactory : (Scope, KoinParametersHolder) -> RemoteApi {
    /**
     * Each call builds a new UserSiteRemoteService, and remoteUserService is resolved by its
     * declared parameter type.
     */
    override fun invoke(scope: Scope, parameters: KoinParametersHolder): RemoteApi =
        UserSiteRemoteService(
            remoteUserService = scope.get()
        )
}

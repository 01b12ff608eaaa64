/*
 * Supplies the IdentityAuthService as an AuthRemoteService built from the ApiClient and
 * EnvironmentManager in the Koin scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.weldaza.fma.core.data.remote.IdentityAuthService
import com.weldaza.fma.core.data.remote.service.AuthRemoteService
import app.database.ApiClient
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder

internal object RemoteDataSourceProvider : (Scope, KoinParametersHolder) -> IdentityAuthService {

    /**
     * ApiClient comes from whatever definition the scope holds; SchedulerProvider supplies one
     * through ApiClient.getInstance().
     */
    override fun invoke(scope: Scope, parameters: KoinParametersHolder): IdentityAuthService =
        AuthRemoteService(scope.get<ApiClient>(), scope.get<EnvironmentManager>())
}

/*
 * Wires the SessionManager as a PasswordAuthorizationRepositoryImpl. It feeds in the
 * AccessTokenCache qualified by userStorageName, the IdentityAuthService, the EnvironmentManager
 * and Gson, all resolved from the Koin scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.PasswordAuthorizationRepositoryImpl
import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.weldaza.fma.core.data.remote.IdentityAuthService
import com.weldaza.fma.core.feature.auth.data.cache.service.AccessTokenCache
import com.google.gson.Gson
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder
import app.data.repository.SessionManager

internal object DataRepositoryProvider : (Scope, KoinParametersHolder) -> SessionManager {

    /**
     * Of the two AccessTokenCache qualifiers used by these providers, only userStorageName is
     * passed here, and anonymousStorageName is not.
     */
    override fun invoke(scope: Scope, parameters: KoinParametersHolder): SessionManager =
        PasswordAuthorizationRepositoryImpl(
            tokenStorage = scope.get<AccessTokenCache>(userStorageName),
            identityAuthService = scope.get<IdentityAuthService>(),
            environmentManager = scope.get<EnvironmentManager>(),
            gson = scope.get<Gson>()
        )
}

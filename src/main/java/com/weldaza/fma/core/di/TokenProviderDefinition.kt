/*
 * Builds the TokenProvider for dependency injection by resolving a qualified TokenStorage, an
 * IdentityAuthService and an EnvironmentManager from the Koin scope and passing them to
 * BasicAuthorizationRepositoryImpl.
 */
package com.weldaza.fma.core.di

import auth.token.TokenStorage
import com.weldaza.fma.core.data.BasicAuthorizationRepositoryImpl
import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.weldaza.fma.core.data.remote.IdentityAuthService
import org.koin.core.scope.Scope
import parameter.ParametersHolder
import app.data.repository.TokenProvider

/**
 * Implementing Function2 lets this object stand in for a two-argument definition lambda.
 */
internal object TokenProviderDefinition : Function2<Scope, ParametersHolder, TokenProvider> {
    /**
     * Each call constructs a new instance.
     */
    override fun invoke(
        scope: Scope,
        holder: ParametersHolder
    ): TokenProvider = BasicAuthorizationRepositoryImpl(
        // The token storage is registered under a module-level qualifier.
        scope.get<TokenStorage>(
            qualifier = userStorageName
        ),
        scope.get<IdentityAuthService>(),
        scope.get<EnvironmentManager>()
    )
}

/*
 * Creates the GetAnonymousToken interactor from the TokenProvider resolved in the Koin scope and
 * ignores the factory parameters.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.authentication.domain.interactor.GetAnonymousToken
import org.koin.core.scope.Scope
import parameter.KoinParametersHolder
import app.data.repository.TokenProvider

internal object AuthenticationInteractorFactory : (Scope, KoinParametersHolder) -> GetAnonymousToken {
    override fun invoke(
        scope: Scope,
        parameter: KoinParametersHolder
    ): GetAnonymousToken {
        // Koin throws if no TokenProvider definition is registered.
        return GetAnonymousToken(scope.get<TokenProvider>())
    }
}

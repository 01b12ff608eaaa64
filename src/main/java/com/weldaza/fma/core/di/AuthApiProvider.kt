/*
 * Builds an OAuthTokenParam through provideAnonymousTokenProvider. It resolves three values from
 * the Koin scope and passes them in: the HttpUrl qualified by identityName, a GetAnonymousToken,
 * and the TokenStorage qualified by anonymousStorageName.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.authentication.domain.interactor.GetAnonymousToken
import okhttp3.HttpUrl
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder
import auth.token.OAuthTokenParam
import auth.token.TokenStorage

internal object AuthApiProvider : (Scope, KoinParametersHolder) -> OAuthTokenParam {

    /**
     * Each scope.get throws if the scope holds no definition for that type and qualifier, so all
     * three must be registered before this runs.
     */
    override fun invoke(scope: Scope, parameters: KoinParametersHolder): OAuthTokenParam =
        provideAnonymousTokenProvider(
            baseUrl = scope.get<HttpUrl>(identityName),
            getAnonymousToken = scope.get<GetAnonymousToken>(),
            anonymousTokenStorage = scope.get<TokenStorage>(anonymousStorageName)
        )
}

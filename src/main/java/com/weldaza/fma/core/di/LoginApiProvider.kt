/*
 * Builds an OAuthTokenParam via provideUserTokenProvider. It uses the identityName HttpUrl, the
 * GetAnonymousToken and RefreshAccessToken interactors, and three TokenStorage instances from the
 * Koin scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.authentication.domain.interactor.GetAnonymousToken
import com.weldaza.fma.feature.login.domain.interactor.RefreshAccessToken
import okhttp3.HttpUrl
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder
import auth.token.OAuthTokenParam
import auth.token.TokenStorage

internal object LoginApiProvider : (Scope, KoinParametersHolder) -> OAuthTokenParam {

    /**
     * The three storages differ only by qualifier: anonymousStorageName, userStorageName and
     * anonymousTokenStorageName. Each must be registered or resolution throws, and mixing up the
     * names would hand the wrong store to an argument without any compile error.
     */
    override fun invoke(scope: Scope, parameters: KoinParametersHolder): OAuthTokenParam =
        provideUserTokenProvider(
            baseUrl = scope.get<HttpUrl>(identityName),
            getAnonymousToken = scope.get<GetAnonymousToken>(),
            refreshAccessToken = scope.get<RefreshAccessToken>(),
            anonymousTokenStorage = scope.get<TokenStorage>(anonymousStorageName),
            passwordTokenStorage = scope.get<TokenStorage>(userStorageName),
            anonymousUserTokenStorage = scope.get<TokenStorage>(anonymousTokenStorageName)
        )
}

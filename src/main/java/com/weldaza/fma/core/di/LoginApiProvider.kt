package com.weldaza.fma.core.di

import com.weldaza.fma.feature.authentication.domain.interactor.GetAnonymousToken
import com.weldaza.fma.feature.login.domain.interactor.RefreshAccessToken
import okhttp3.HttpUrl
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder
import auth.token.OAuthTokenParam
import auth.token.TokenStorage

internal object LoginApiProvider : (Scope, KoinParametersHolder) -> OAuthTokenParam {

    override fun invoke(scope: Scope, parameters: KoinParametersHolder): OAuthTokenParam =
        provideUserTokenProvider(
            identityTrustBaseUrl = scope.get<HttpUrl>(identityName),
            getAnonymousToken = scope.get<GetAnonymousToken>(),
            refreshUserAccessTokenUseCase = scope.get<RefreshAccessToken>(),
            accessTokenStorage = scope.get<TokenStorage>(anonymousStorageName),
            userAccessTokenStorage = scope.get<TokenStorage>(userStorageName),
            actAccessTokenStorage = scope.get<TokenStorage>(anonymousTokenStorageName)
        )
}

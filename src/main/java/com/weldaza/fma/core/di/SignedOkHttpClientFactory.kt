package com.weldaza.fma.core.di

import okhttp3.OkHttpClient
import org.koin.core.scope.Scope
import parameter.KoinParametersHolder
import auth.token.OAuthTokenParam

/**
 * Factory for building an authenticated OkHttpClient from the base builder and the anonymous token parameter.
 */
internal object SignedOkHttpClientFactory : (Scope, KoinParametersHolder) -> OkHttpClient {
    override fun invoke(
        scope: Scope,
        parameter: KoinParametersHolder
    ): OkHttpClient {
        val builder = scope.get<OkHttpClient.Builder>(baseOkHttpClientName)
        // Takes the anonymous token parameter; AlternateSignedOkHttpClientFactory builds the same
        // way with the authenticated one.
        val tokenParam = scope.get<OAuthTokenParam>(anonTokenParamName)
        return provideAuthenticatedClient(builder, tokenParam)
    }
}

package com.weldaza.fma.core.di

import okhttp3.OkHttpClient
import org.koin.core.scope.Scope
import parameter.KoinParametersHolder

/**
 * Factory for building an OkHttpClient from the base pre-configured builder.
 */
internal object OkHttpClientFactory : (Scope, KoinParametersHolder) -> OkHttpClient {
    override fun invoke(
        scope: Scope,
        parameter: KoinParametersHolder
    ): OkHttpClient {
        val builder = scope.get<OkHttpClient.Builder>(baseOkHttpClientName)
        // Builds straight from the base builder with no token parameter, unlike the signed client
        // factories.
        return builder.build()
    }
}

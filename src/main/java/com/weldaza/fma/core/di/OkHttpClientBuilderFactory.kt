/*
 * Resolves a ConnectionState from the scope and returns the builder that
 * provideInterceptedHttpBuilder makes from it.
 */
package com.weldaza.fma.core.di

import okhttp3.OkHttpClient
import org.koin.core.scope.Scope
import parameter.KoinParametersHolder
import app.data.repository.ConnectionState

/**
 * Factory for building a pre-configured OkHttp [OkHttpClient.Builder] from the [ConnectionState].
 */
internal object OkHttpClientBuilderFactory : (Scope, KoinParametersHolder) -> OkHttpClient.Builder {

    override fun invoke(
        scope: Scope,
        parameter: KoinParametersHolder
    ): OkHttpClient.Builder {
        // A ConnectionState definition, such as the DefaultClientConfig from ClientConfigFactory,
        // must be registered, or Koin throws here.
        val connectionState = scope.get<ConnectionState>()
        return provideInterceptedHttpBuilder(connectionState)
    }
}

/*
 * Builds ClubService like the other service factories, but against the gateway-qualified base URL.
 * Its calls go through the authenticated client, not the anonymous one.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.service.ClubService
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope
import parameter.KoinParametersHolder
import retrofit2.Retrofit

/**
 * Factory for building the [ClubService] against the gateway URL,
 * using the authenticated OkHttpClient.
 */
internal object ClubServiceFactory : (Scope, KoinParametersHolder) -> ClubService {
    override fun invoke(
        scope: Scope,
        parameter: KoinParametersHolder
    ): ClubService {
        val builder = scope.get<Retrofit.Builder>()
        // Changing this qualifier changes which configured OkHttp client every ClubService call
        // uses.
        val client = scope.get<OkHttpClient>(authenticatedOkHttpClientName)
        return builder
            .baseUrl(scope.get<HttpUrl>(gatewayName))
            .client(client)
            .build()
            .create(ClubService::class.java)
    }
}

/*
 * Creates the Retrofit proxy for UserApiService. It takes the Retrofit.Builder from the scope,
 * points it at the HttpUrl qualified by userGatewayName, attaches the OkHttpClient qualified by
 * noTokenOkHttpClientName, then builds.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.service.UserApiService
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder
import retrofit2.Retrofit

internal object ConnectServiceProvider : (Scope, KoinParametersHolder) -> UserApiService {

    override fun invoke(scope: Scope, parameters: KoinParametersHolder): UserApiService {
        val retrofitBuilder = scope.get<Retrofit.Builder>()
        val httpClient = scope.get<OkHttpClient>(noTokenOkHttpClientName)
        // Retrofit.Builder setters change the builder itself, so the base URL and client are both
        // set right before build.
        return retrofitBuilder.baseUrl(scope.get<HttpUrl>(userGatewayName)).client(httpClient).build()
            .create(UserApiService::class.java)
    }
}

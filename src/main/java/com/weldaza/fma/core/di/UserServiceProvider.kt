/*
 * Creates the Retrofit proxy for RemoteAuthService from the scope's Retrofit.Builder, using the
 * HttpUrl qualified by connectApiName and the OkHttpClient qualified by noTokenOkHttpClientName.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.service.RemoteAuthService
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder
import retrofit2.Retrofit

internal object UserServiceProvider : (Scope, KoinParametersHolder) -> RemoteAuthService {

    override fun invoke(scope: Scope, parameters: KoinParametersHolder): RemoteAuthService {
        val retrofitBuilder = scope.get<Retrofit.Builder>()
        val httpClient = scope.get<OkHttpClient>(noTokenOkHttpClientName)
        // The scope must hold an HttpUrl under connectApiName and an OkHttpClient under
        // noTokenOkHttpClientName, because Koin throws when a qualified definition is missing.
        return retrofitBuilder.baseUrl(scope.get<HttpUrl>(connectApiName)).client(httpClient).build()
            .create(RemoteAuthService::class.java)
    }
}

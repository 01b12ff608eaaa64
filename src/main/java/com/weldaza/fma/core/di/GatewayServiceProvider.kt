/*
 * Creates the Retrofit proxy for GatewayService from the scope's Retrofit.Builder, using the
 * HttpUrl qualified by restApiName and the OkHttpClient qualified by anonymousOkHttpClientName.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.service.GatewayService
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder
import retrofit2.Retrofit

internal object GatewayServiceProvider : (Scope, KoinParametersHolder) -> GatewayService {

    override fun invoke(scope: Scope, parameters: KoinParametersHolder): GatewayService {
        val retrofitBuilder = scope.get<Retrofit.Builder>()
        val httpClient = scope.get<OkHttpClient>(anonymousOkHttpClientName)
        // SessionServiceProvider resolves this same restApiName URL and anonymousOkHttpClientName
        // client, so both services share one host and one client setup.
        return retrofitBuilder.baseUrl(scope.get<HttpUrl>(restApiName)).client(httpClient).build()
            .create(GatewayService::class.java)
    }
}

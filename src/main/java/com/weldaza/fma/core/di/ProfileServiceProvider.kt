/*
 * Creates the Retrofit proxy for GymService from the scope's Retrofit.Builder, using the HttpUrl
 * qualified by wapApiName and the OkHttpClient qualified by noTokenOkHttpClientName.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.service.GymService
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder
import retrofit2.Retrofit

internal object ProfileServiceProvider : (Scope, KoinParametersHolder) -> GymService {

    override fun invoke(scope: Scope, parameters: KoinParametersHolder): GymService {
        val retrofitBuilder = scope.get<Retrofit.Builder>()
        val httpClient = scope.get<OkHttpClient>(noTokenOkHttpClientName)
        // This shares the noTokenOkHttpClientName client with ConnectServiceProvider and
        // UserServiceProvider. Only the base URL qualifier differs between them.
        return retrofitBuilder.baseUrl(scope.get<HttpUrl>(wapApiName)).client(httpClient).build()
            .create(GymService::class.java)
    }
}

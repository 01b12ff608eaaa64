/*
 * Resolves the shared Retrofit builder, the REST API base URL and the anonymous-qualified OkHttp
 * client from the scope. It then builds a Retrofit instance and creates the AnonymousUserService
 * interface proxy from it.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.service.AnonymousUserService
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope
import parameter.KoinParametersHolder
import retrofit2.Retrofit

/**
 * Factory for building the [AnonymousUserService] against the REST API,
 * using the anonymous OkHttpClient.
 */
internal object ApiServiceFactory : (Scope, KoinParametersHolder) -> AnonymousUserService {

    override fun invoke(
        scope: Scope,
        parameter: KoinParametersHolder
    ): AnonymousUserService {
        val builder = scope.get<Retrofit.Builder>()
        val client = scope.get<OkHttpClient>(anonymousOkHttpClientName)
        // Retrofit's build fails without a base URL, so baseUrl must be set before build.
        return builder
            .baseUrl(scope.get<HttpUrl>(restApiName))
            .client(client)
            .build()
            .create(AnonymousUserService::class.java)

    }
}

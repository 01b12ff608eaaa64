/*
 * Creates WorkoutService from the shared Retrofit builder, the REST API base URL and the
 * authenticated client. The anonymous service factory differs only in its client qualifier.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.service.WorkoutService
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope
import parameter.KoinParametersHolder
import retrofit2.Retrofit

/**
 * Factory for building the [WorkoutService] against the REST API,
 * using the authenticated OkHttpClient.
 */
internal object WorkoutServiceFactory : (Scope, KoinParametersHolder) -> WorkoutService {

    override fun invoke(
        scope: Scope,
        parameter: KoinParametersHolder
    ): WorkoutService {
        val builder = scope.get<Retrofit.Builder>()
        val client = scope.get<OkHttpClient>(authenticatedOkHttpClientName)
        // Retrofit rejects a base URL whose path does not end in a slash, so the restApiName URL
        // needs one.
        return builder
            .baseUrl(scope.get<HttpUrl>(restApiName))
            .client(client)
            .build()
            .create(WorkoutService::class.java)

    }
}

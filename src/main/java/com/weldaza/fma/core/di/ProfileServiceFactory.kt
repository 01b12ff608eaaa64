package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.ProfileService
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope
import parameter.KoinParametersHolder
import retrofit2.Retrofit

/**
 * Like the other service factories, this one differs only in its base URL qualifier and client
 * qualifier.
 */
internal object ProfileServiceFactory : (Scope, KoinParametersHolder) -> ProfileService {

    /**
     * Creates the [ProfileService] with a Retrofit builder,
     * the base URL for the REST API and the authenticated OkHttpClient.
     *
     * @param scope The Koin scope from which dependencies are retrieved.
     * @param parameter The parameters passed to the factory; not used.
     * @return The configured [ProfileService].
     */
    override fun invoke(
        scope: Scope,
        parameter: KoinParametersHolder
    ): ProfileService {
        val builder = scope.get<Retrofit.Builder>()
        // Uses the authenticated client on the REST API URL, while ApiServiceFactory uses the same
        // URL with the anonymous client.
        val client = scope.get<OkHttpClient>(authenticatedOkHttpClientName)
        return builder
            .baseUrl(scope.get<HttpUrl>(restApiName))
            .client(client)
            .build()
            .create(ProfileService::class.java)
    }

}

package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.service.RemoteSessionService
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope
import parameter.KoinParametersHolder
import retrofit2.Retrofit

internal object UserServiceFactory : (Scope, KoinParametersHolder) -> RemoteSessionService {

    /**
     * Creates the [RemoteSessionService] with a [Retrofit.Builder],
     * the base URL qualified by [getConnectApiName]
     * and the [OkHttpClient] qualified by [getAuthenticatedOkHttpClientName].
     *
     * @param scope The Koin scope from which the dependencies are retrieved.
     * @param parameter The parameters passed to the factory; not used.
     * @return The configured [RemoteSessionService].
     */
    override fun invoke(
        scope: Scope,
        parameter: KoinParametersHolder
    ): RemoteSessionService {
        val builder = scope.get<Retrofit.Builder>()
        val client = scope.get<OkHttpClient>(authenticatedOkHttpClientName)
        // This is the only service built on the connect API URL. If no HttpUrl is bound under
        // connectApiName, scope.get throws before any Retrofit call runs.
        return builder
            .baseUrl(scope.get<HttpUrl>(connectApiName))
            .client(client)
            .build()
            .create(RemoteSessionService::class.java)

    }
}

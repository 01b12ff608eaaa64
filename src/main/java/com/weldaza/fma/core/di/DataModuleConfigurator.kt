/*
 * Builds the remote data layer as Koin definitions. URL strings from EnvironmentManager become
 * qualified HttpUrl bindings, and three qualified OkHttpClients and several token stores sit
 * alongside them. Each Retrofit interface takes the shared Retrofit.Builder, attaches one client
 * and one base URL, then calls build and create. Singles are created on first lookup, so the order
 * of declarations in this block does not matter. What matters is that each qualifier a definition
 * asks for is registered here under the same type.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.BasicAuthorizationRepositoryImpl
import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.weldaza.fma.core.data.remote.IdentityAuthService
import com.weldaza.fma.core.data.remote.RemoteStaffService
import com.weldaza.fma.core.data.remote.model.gsonadapter.GsonAdapter
import com.weldaza.fma.core.data.remote.service.AnonymousUserService
import com.weldaza.fma.core.data.remote.service.ClubService
import com.weldaza.fma.core.data.remote.service.UserVisitsService
import com.weldaza.fma.core.data.remote.service.GatewayService
import com.weldaza.fma.core.data.remote.service.GymService
import com.weldaza.fma.core.data.remote.service.ProfileService
import com.weldaza.fma.core.data.remote.service.RemoteApiService
import com.weldaza.fma.core.data.remote.service.RemoteAuthService
import com.weldaza.fma.core.data.remote.service.RemoteSessionService
import com.weldaza.fma.core.data.remote.service.UserApiService
import com.weldaza.fma.core.feature.auth.data.cache.service.AccessTokenCache
import com.weldaza.fma.core.functional.ApiResultMapper
import com.weldaza.fma.feature.authentication.domain.interactor.GetAnonymousToken
import com.weldaza.fma.feature.login.domain.interactor.RefreshAccessToken
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.galrelor.videoplayer.di.cmsQualifier
import com.galrelor.videoplayer.di.okHttpClientQualifier
import com.galrelor.videoplayer.di.virtualWellnessQualifier
import app.database.ApiClient
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import app.data.repository.ConnectionState
import app.data.repository.SessionManager
import app.data.repository.TokenProvider
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import auth.token.OAuthTokenParam
import auth.token.TokenStorage

/**
 * Registers the remote data layer: base URLs, HTTP clients, token storage and Retrofit services.
 * Everything is a single except the two OkHttp builders, which are factories.
 */
internal object DataModuleConfigurator : (Module) -> Unit {
    /**
     * Implementing the function type lets the object be called with a Module. The call runs
     * configureModule with that module as receiver.
     */
    override fun invoke(module: Module) {
        module.configureModule()
    }

    fun Module.configureModule() {
        // Every Factory or Provider call here gets the resolving Scope as this and the
        // definition's ParametersHolder as it, and is left to build the instance from those.
        single<ConnectionState> { ClientConfigFactory(this, it) }
        single<Gson> { GsonBuilder().create() }
        single<GsonAdapter> { GsonAdapter(get()) }
        single<ApiResultMapper> { ApiResultMapper(get()) }
        single<Retrofit.Builder> {
            // There is one mutable builder, shared by every service below. Each service definition
            // sets both client and baseUrl before build, which overwrites what the previous
            // service set. A new service that skips either setter would inherit stale values.
            Retrofit.Builder().addConverterFactory(GsonConverterFactory.create(get<Gson>()))
        }
        single<EnvironmentManager> { ApiEnvironmentProvider(this, it) }
        // toHttpUrl throws IllegalArgumentException on a malformed or non-http(s) string, which
        // makes this single fail when it is first resolved. Retrofit's baseUrl also rejects a URL
        // whose path does not end in a slash.
        single<HttpUrl>(gatewayName) { get<EnvironmentManager>().gatewayUrl.toHttpUrl() }
        single<HttpUrl>(userGatewayName) { get<EnvironmentManager>().userGatewayUrl.toHttpUrl() }
        single<HttpUrl>(connectApiName) { get<EnvironmentManager>().connectApiUrl.toHttpUrl() }
        single<HttpUrl>(identityName) { get<EnvironmentManager>().identityUrl.toHttpUrl() }
        single<HttpUrl>(restApiName) { get<EnvironmentManager>().restApiUrl.toHttpUrl() }
        // The CMS and virtual-wellness URLs stay plain Strings under the videoplayer qualifiers,
        // so they are not parsed or checked here.
        single<String>(cmsQualifier) { get<EnvironmentManager>().cmsUrl }
        single<String>(virtualWellnessQualifier) { get<EnvironmentManager>().virtualUrl }
        single<HttpUrl>(wapApiName) { get<EnvironmentManager>().wapUrl.toHttpUrl() }
        // Because these are factories, each get returns a new builder. The three clients therefore
        // never share builder state.
        factory<OkHttpClient.Builder>(baseOkHttpClientName) { OkHttpClient.Builder() }
        factory<OkHttpClient.Builder>(okHttpClientQualifier) { OkHttpClient.Builder() }
        // Koin keys definitions by type plus qualifier. That lets userStorageName name both an
        // AccessTokenCache and a TokenStorage without a clash; the same holds for
        // anonymousStorageName.
        single<AccessTokenCache>(userStorageName) { UserTokenStoreFactory(this, it) }
        single<TokenStorage>(userStorageName) { TokenStoreAliasFactory(this, it) }
        single<AccessTokenCache>(anonymousStorageName) { AnonymousTokenStoreFactory(this, it) }
        single<TokenStorage>(anonymousStorageName) { TokenCacheFactory(this, it) }
        single<OAuthTokenParam>(anonTokenParamName) { AuthApiProvider(this, it) }
        single<TokenStorage>(anonymousTokenStorageName) { AuthCacheRepositoryProvider(this, it) }
        single<OAuthTokenParam>(authenticatedTokenParamName) { LoginApiProvider(this, it) }
        single<ApiClient> { SchedulerProvider(this, it) }
        single<UserApiService> { ConnectServiceProvider(this, it) }
        single<RemoteAuthService> {
            get<Retrofit.Builder>()
                .client(get(anonymousOkHttpClientName))
                .baseUrl(get<HttpUrl>(gatewayName))
                .build()
                .create(RemoteAuthService::class.java)
        }
        single<GatewayService> {
            get<Retrofit.Builder>()
                .client(get(authenticatedOkHttpClientName))
                .baseUrl(get<HttpUrl>(gatewayName))
                .build()
                .create(GatewayService::class.java)
        }
        single<GymService> {
            get<Retrofit.Builder>()
                .client(get(authenticatedOkHttpClientName))
                .baseUrl(get<HttpUrl>(userGatewayName))
                .build()
                .create(GymService::class.java)
        }
        single<ProfileService> {
            get<Retrofit.Builder>()
                .client(get(authenticatedOkHttpClientName))
                .baseUrl(get<HttpUrl>(restApiName))
                .build()
                .create(ProfileService::class.java)
        }
        single<IdentityAuthService> {
            // The identity service uses the noToken client, while auth and anonymous-user calls on
            // the gateway URL use the anonymous client.
            get<Retrofit.Builder>()
                .client(get(noTokenOkHttpClientName))
                .baseUrl(get<HttpUrl>(identityName))
                .build()
                .create(IdentityAuthService::class.java)
        }
        // SessionManager comes from DataRepositoryProvider using the same scope-and-parameters
        // pattern.
        single<SessionManager> { DataRepositoryProvider(this, it) }
        single<RefreshAccessToken> { RefreshAccessToken(get()) }
        // The first argument resolves the anonymousStorageName binding whose type matches the
        // constructor's first parameter. The other two are unqualified lookups resolved by type
        // alone.
        single<TokenProvider> { BasicAuthorizationRepositoryImpl(get(anonymousStorageName), get(), get()) }
        // Each of these three clients builds a fresh builder from the baseOkHttpClientName factory
        // as it is. They differ only in the qualifier that service definitions use to select them.
        single<OkHttpClient>(noTokenOkHttpClientName) {
            get<OkHttpClient.Builder>(baseOkHttpClientName).build()
        }
        single<OkHttpClient>(anonymousOkHttpClientName) {
            get<OkHttpClient.Builder>(baseOkHttpClientName).build()
        }
        single<OkHttpClient>(authenticatedOkHttpClientName) {
            get<OkHttpClient.Builder>(baseOkHttpClientName).build()
        }
        // GetAnonymousToken receives its single dependency by type, without a qualifier.
        single<GetAnonymousToken> { GetAnonymousToken(get()) }
        single<AnonymousUserService> {
            get<Retrofit.Builder>()
                .client(get(anonymousOkHttpClientName))
                .baseUrl(get<HttpUrl>(gatewayName))
                .build()
                .create(AnonymousUserService::class.java)
        }
        single<RemoteSessionService> {
            get<Retrofit.Builder>()
                .client(get(authenticatedOkHttpClientName))
                .baseUrl(get<HttpUrl>(restApiName))
                .build()
                .create(RemoteSessionService::class.java)
        }
        single<RemoteApiService> {
            get<Retrofit.Builder>()
                .client(get(authenticatedOkHttpClientName))
                .baseUrl(get<HttpUrl>(restApiName))
                .build()
                .create(RemoteApiService::class.java)
        }
        // Staff calls go to the connect API through the authenticated named client.
        single<RemoteStaffService> {
            get<Retrofit.Builder>()
                .client(get(authenticatedOkHttpClientName))
                .baseUrl(get<HttpUrl>(connectApiName))
                .build()
                .create(RemoteStaffService::class.java)
        }
        single<ClubService> {
            // Here the client comes from a direct factory call, not a Koin lookup, so it is not
            // one of the named singletons. It runs once for this service because the service
            // itself is a single.
            get<Retrofit.Builder>()
                .client(AlternateSignedOkHttpClientFactory(this, it))
                .baseUrl(get<HttpUrl>(connectApiName))
                .build()
                .create(ClubService::class.java)
        }
        // This definition repeats the ClubService setup, with the same base URL and the same
        // client factory. It gets a separate call to that factory.
        single<UserVisitsService> {
            get<Retrofit.Builder>()
                .client(AlternateSignedOkHttpClientFactory(this, it))
                .baseUrl(get<HttpUrl>(connectApiName))
                .build()
                .create(UserVisitsService::class.java)
        }
    }
}

/*
 * Koin module that wires the video player's network stack. It builds one shared Retrofit builder
 * and token parameters from the injected TokenRefreshService and a caller-chosen TokenStorage.
 * From these it makes an authenticated OkHttpClient on a base builder, plus two API singletons
 * that differ only in base URL. Gson, the TokenRefreshService, the base OkHttpClient.Builder and
 * both base URL strings must be bound by other modules under these qualifiers.
 */
package com.galrelor.videoplayer.di

import auth.token.TokenStorage
import com.google.gson.Gson
import com.galrelor.videoplayer.data.remote.service.TokenRefreshService
import com.galrelor.videoplayer.data.remote.service.VideoApi
import com.galrelor.videoplayer.data.remote.service.VideoAuthApi
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The string names let Koin hold several bindings of the same type, such as two OkHttpClient
 * values or two base URL strings.
 */
val baseOkHttpQualifier = named("com.galrelor.videoplayer.okhttpclient.base")
val apiOkHttpQualifier = named("com.galrelor.videoplayer.okhttpclient.api")
val virtualWellnessBaseUrlQualifier = named("com.galrelor.videoplayer.virtualWellness.baseUrl")
val contentManagementBaseUrlQualifier = named("com.galrelor.videoplayer.contentmanagementapi.baseUrl")

val tokenParamQualifier = named("com.galrelor.videoplayer.tokenParam")
val retrofitQualifier = named("com.galrelor.videoplayer.retrofit")

fun createNetworkModule(
    tokenStorageQualifier: Qualifier
) = module {
    // The shared builder is mutable, so each API singleton below sets its own client and base URL
    // before building.
    single(retrofitQualifier) {
        createRetrofitBuilder(get<Gson>())
    }

    // Token management specific to the video player
    single(tokenParamQualifier) {
        val tokenRefreshService = get<TokenRefreshService>()
        createTokenManager(
            tokenRefreshService,
            get<TokenStorage>(qualifier = tokenStorageQualifier)
        )
    }

    // Built once as a singleton, so the base builder gets its interceptor and authenticator only
    // once.
    single(apiOkHttpQualifier) {
        val baseOkHttpClient: OkHttpClient.Builder = get(qualifier = baseOkHttpQualifier)
        createOkHttpClient(
            baseOkHttpClient = baseOkHttpClient,
            tokenParam = get(qualifier = tokenParamQualifier)
        )
    }

    single {
        get<Retrofit.Builder>(qualifier = retrofitQualifier)
            .client(get<OkHttpClient>(qualifier = apiOkHttpQualifier))
            .baseUrl(get<String>(virtualWellnessBaseUrlQualifier).toHttpUrl())
            .build()
            .create(VideoApi::class.java)
    }

    single {
        // Same client and converter as VideoApi, but aimed at the content-management host.
        get<Retrofit.Builder>(qualifier = retrofitQualifier)
            .client(get<OkHttpClient>(qualifier = apiOkHttpQualifier))
            .baseUrl(get<String>(contentManagementBaseUrlQualifier).toHttpUrl())
            .build()
            .create(VideoAuthApi::class.java)
    }
}

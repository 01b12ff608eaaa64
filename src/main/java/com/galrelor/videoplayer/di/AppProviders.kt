/*
 * Factories that assemble the video player's token handling, HTTP client and local database.
 * createTokenManager wraps a TokenRefreshService in token parameters. createOkHttpClient turns
 * those parameters into one TokenManager, which drives both the interceptor and the authenticator
 * over a request queue. NetworkModule calls the first two through Koin, so the client depends on
 * the token parameters being built first.
 */
package com.galrelor.videoplayer.di

import android.content.Context
import androidx.room.Room
import auth.token.OAuthTokenParam
import auth.token.TokenStorage
import auth2.TokenAuthenticator
import auth2.TokenInterceptor
import auth3.TokenManager
import app.network2.RequestQueue
import app.network2.withRequestQueue
import com.google.gson.Gson
import com.galrelor.videoplayer.data.cache.VirtualWellnessDatabase
import com.galrelor.videoplayer.data.remote.service.DelegatedTokenRefreshStrategy
import com.galrelor.videoplayer.data.remote.service.TokenRefreshService
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

fun createTokenManager(
    videoTokenRefreshService: TokenRefreshService,
    tokenStorage: TokenStorage
): OAuthTokenParam {
    val refreshStrategy = DelegatedTokenRefreshStrategy(videoTokenRefreshService)

    // Tokens come from the given storage, refreshes go through DelegatedTokenRefreshStrategy, and
    // the refresh buffer is one minute.
    return OAuthTokenParam(
        storageDelegate = tokenStorage,
        refreshTokenStrategy = refreshStrategy,
        onTokenDroppedListener = { }, // Overriding this as noop
        refreshBuffer = 1L,
        refreshBufferUnits = TimeUnit.MINUTES,
    )
}

/**
 * validateEagerly makes create() check every API method at once, so a bad annotation fails when
 * the Koin singleton is built.
 */
fun createRetrofitBuilder(gson: Gson) = Retrofit.Builder()
    .validateEagerly(true)
    .addConverterFactory(GsonConverterFactory.create(gson))

fun createOkHttpClient(
    baseOkHttpClient: OkHttpClient.Builder,
    tokenParam: OAuthTokenParam,
): OkHttpClient {
    // Request queue specific to video player
    val requestQueue = RequestQueue()

    // The token manager shares the request queue with the client
    val tokenManager = TokenManager(tokenParam, requestQueue)

    // The same TokenManager backs the interceptor and the authenticator, so request-time and
    // 401-time token handling share one state.
    return baseOkHttpClient
        .withRequestQueue(requestQueue)
        .addInterceptor(TokenInterceptor(tokenManager))
        .authenticator(TokenAuthenticator(tokenManager))
        .build()
}

/**
 * If no migration path matches a version change, either up or down, Room drops and rebuilds the
 * tables and loses the cached data.
 */
fun createVideoDatabase(context: Context): VirtualWellnessDatabase {
    return Room.databaseBuilder(
        context,
        VirtualWellnessDatabase::class.java,
        "videodatabase.db"
    )
        .fallbackToDestructiveMigrationOnDowngrade()
        .fallbackToDestructiveMigration()
        .build()
}

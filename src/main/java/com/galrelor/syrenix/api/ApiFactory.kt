package com.galrelor.syrenix.api

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * A [SyreNixApi] that calls [url] through this client.
 */
internal fun OkHttpClient.createApi(url: HttpUrl): SyreNixApi =
    Retrofit.Builder()
        .baseUrl(url)
        .client(this)
        .addConverterFactory(MoshiConverterFactory(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
        .build()
        .create(SyreNixApi::class.java)

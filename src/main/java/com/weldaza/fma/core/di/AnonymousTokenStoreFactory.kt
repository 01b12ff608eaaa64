package com.weldaza.fma.core.di

import com.weldaza.fma.core.feature.auth.data.cache.service.AccessTokenCache
import com.google.gson.Gson
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import parameter.KoinParametersHolder

/**
 * Factory for building the anonymous token cache stored under the "anonymous_token_key" key,
 * encoding the token with Gson.
 */
internal object AnonymousTokenStoreFactory : (Scope, KoinParametersHolder) -> AccessTokenCache {
    override fun invoke(
        scope: Scope,
        parameter: KoinParametersHolder
    ): AccessTokenCache {
        val context = scope.androidContext()
        // The cache uses the scope's shared Gson and a fixed key that identifies this anonymous
        // cache, so other caches should use a different key.
        return provideAuthCache(context, scope.get<Gson>(), "anonymous_token_key")
    }
}

package com.weldaza.fma.core.di

import com.weldaza.fma.core.feature.auth.data.cache.service.AccessTokenCache
import com.google.gson.Gson
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import parameter.KoinParametersHolder

/**
 * Factory for building the access token cache stored under the "token_key" key,
 * encoding the token with Gson.
 */
internal object UserTokenStoreFactory : (Scope, KoinParametersHolder) -> AccessTokenCache {
    override fun invoke(
        scope: Scope,
        parameter: KoinParametersHolder
    ): AccessTokenCache {
        val context = scope.androidContext()
        // The "token_key" name decides which stored token this cache reads. Changing it leaves
        // tokens saved under the old name unread.
        return provideAuthCache(context, scope.get<Gson>(), "token_key")
    }
}

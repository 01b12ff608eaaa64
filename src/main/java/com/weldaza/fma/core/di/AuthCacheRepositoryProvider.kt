/*
 * Provides the TokenStorage as an AuthCacheRepository over two AccessTokenCache instances, which
 * are told apart only by the qualifiers anonymousStorageName and userStorageName.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.feature.auth.data.cache.service.AccessTokenCache
import com.weldaza.fma.core.feature.auth.data.cache.service.AuthCacheRepository
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder
import auth.token.TokenStorage

internal object AuthCacheRepositoryProvider : (Scope, KoinParametersHolder) -> TokenStorage {

    /**
     * Swapping the two qualifiers would put each cache behind the other argument without any
     * compile error.
     */
    override fun invoke(scope: Scope, parameters: KoinParametersHolder): TokenStorage =
        AuthCacheRepository(
            anonAccCache = scope.get<AccessTokenCache>(anonymousStorageName),
            userAccCache = scope.get<AccessTokenCache>(userStorageName)
        )
}

package com.weldaza.fma.core.di

import com.weldaza.fma.core.feature.auth.data.cache.service.AccessTokenCache
import org.koin.core.scope.Scope
import parameter.KoinParametersHolder
import auth.token.TokenStorage

internal object TokenStoreAliasFactory : (Scope, KoinParametersHolder) -> TokenStorage {

    override fun invoke(
        scope: Scope,
        parameter: KoinParametersHolder
    ): TokenStorage {
        // This differs from the anonymous alias only by the userStorageName qualifier, which
        // selects the user token cache.
        return scope.get<AccessTokenCache>(userStorageName)
    }
}

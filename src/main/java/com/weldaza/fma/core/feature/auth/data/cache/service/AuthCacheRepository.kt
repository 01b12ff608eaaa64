package com.weldaza.fma.core.feature.auth.data.cache.service

import auth.token.TokenStorage
import com.galrelor.android.auth.okhttp.domain.model.AccessToken

/**
 * The token to authorize requests with: the signed-in user's token when there is one, else the anonymous token.
 */
class AuthCacheRepository(
    private val anonAccCache: AccessTokenCache,
    private val userAccCache: AccessTokenCache
) : TokenStorage {

    /**
     * The user token comes first. The anonymous token is used only when no user token is stored.
     */
    override fun loadToken(): AccessToken? = userAccCache.loadToken() ?: anonAccCache.loadToken()

    override fun saveToken(token: AccessToken?) {
        // A token goes to whichever cache loadToken reads from. Saving null here clears the user
        // token, so loads fall back to anonymous.
        if (userAccCache.loadToken() != null) {
            userAccCache.saveToken(token)
        } else {
            anonAccCache.saveToken(token)
        }
    }
}

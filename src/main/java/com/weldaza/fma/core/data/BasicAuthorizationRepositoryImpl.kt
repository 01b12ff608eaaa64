/*
 * Supplies access tokens either from token storage or by a password login against the identity
 * service, and saves each token that a login returns. The scope and header are read from the
 * current environment on each login. Any failure during the login, the conversion or the save is
 * rethrown as a TokenRenewalException that wraps an IllegalStateException.
 */
package com.weldaza.fma.core.data

import auth4.TokenRenewalException
import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.weldaza.fma.core.data.remote.IdentityAuthService
import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import oauth.toAccessToken
import app.data.repository.FetchMode
import app.data.repository.TokenProvider
import auth.token.TokenStorage

class BasicAuthorizationRepositoryImpl(
    private val tokenStorage: TokenStorage,
    private val identityAuthService: IdentityAuthService,
    private val environmentManager: EnvironmentManager,
) : TokenProvider {

    /**
     * This is a getter, so it asks the environment manager again on every access instead of
     * keeping one value.
     */
    private val authScope: String
        get() = environmentManager.getEnvironment().authScope

    private val baseHeader: String
        get() = environmentManager.getEnvironment().baseHeader


    private suspend fun retrieveTokenFromNetwork(): AccessToken = try {
        identityAuthService.loginWithPassword(
            baseHeader,
            "service_account",
            "YOUR_API_PASSWORD",
            authScope,
            "password",
        ).toAccessToken().also { token ->
            tokenStorage.saveToken(token)
        }
    } catch (e: Throwable) {
        val exception = TokenRenewalException(IllegalStateException("No valid token received!", e))
        throw exception
    }

    /**
     * A null mode prefers the stored token and logs in only when none is stored. CacheOnly throws
     * IllegalStateException rather than falling back to a login. NetworkOnly and every
     * RefreshPolicy always log in.
     */
    override suspend fun retrieveToken(fetchMode: FetchMode?): AccessToken = when (fetchMode) {
        FetchMode.NetworkOnly -> retrieveTokenFromNetwork()
        FetchMode.CacheOnly -> tokenStorage.loadToken() ?: error("No token stored")
        null -> tokenStorage.loadToken() ?: retrieveTokenFromNetwork()
        is FetchMode.RefreshPolicy -> retrieveTokenFromNetwork()
    }

    companion object
}

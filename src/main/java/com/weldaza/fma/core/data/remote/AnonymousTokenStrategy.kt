/*
 * Supplies anonymous access tokens to the token refresh mechanism. Its key is the token endpoint
 * URL built under the base URL. A refresh runs the suspending anonymous-token request on the
 * calling thread and wraps either the token or the exception in an AuthResult.
 */
package com.weldaza.fma.core.data.remote

import auth.token.TokenRefreshStrategy
import com.weldaza.fma.feature.authentication.domain.interactor.GetAnonymousToken
import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import kotlinx.coroutines.runBlocking
import net.ellazo.AuthResult
import okhttp3.HttpUrl

class AnonymousTokenStrategy(
    private val baseUrl: HttpUrl,
    private val getAnonymousToken: GetAnonymousToken
) : TokenRefreshStrategy {
    private val tokenUrl: HttpUrl
        get() = baseUrl.newBuilder().addPathSegments("connect/token").build()

    override fun getTokenKey(): String {
        return tokenUrl.toString()
    }

    /**
     * The incoming token is ignored, so every refresh fetches a fresh anonymous token, and
     * runBlocking holds the caller until it arrives.
     */
    override fun refreshToken(token: AccessToken?): AuthResult {
        return try {
            runBlocking {
                val result = getAnonymousToken()
                AuthResult.success(result)
            }
        } catch (e: Exception) {
            AuthResult.failure(e)
        }
    }
}

/*
 * Refreshes a signed-in user's access token for the token refresh mechanism. It is keyed by the
 * same token endpoint URL under the base URL. The suspending refresh call runs synchronously, and
 * its outcome is turned into an AuthResult success or failure.
 */
package com.weldaza.fma.core.data.remote

import auth.token.TokenRefreshStrategy
import com.weldaza.fma.feature.login.domain.interactor.RefreshAccessToken
import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import kotlinx.coroutines.runBlocking
import net.ellazo.AuthResult
import net.ellazo.HttpException
import okhttp3.HttpUrl
import payment.DataError

class AuthenticatedTokenStrategy(
    private val baseUrl: HttpUrl,
    private val refreshAccessToken: RefreshAccessToken,
) : TokenRefreshStrategy {
    private val tokenUrl: HttpUrl
        get() = baseUrl.newBuilder().addPathSegments("connect/token").build()

    override fun getTokenKey(): String {
        return tokenUrl.toString()
    }

    // Blocks the calling thread until the refreshed token is available.
    override fun refreshToken(token: AccessToken?): AuthResult {
        return try {
            val newToken = runBlocking { refreshAccessToken() }
            // A null result from the refresh is reported as an HTTP 401 failure with a plain-text
            // body, so callers treat it like a rejected token.
            if (newToken != null) {
                AuthResult.success(newToken)
            } else {
                AuthResult.failure(HttpException(401, "text/plain", "No token supplied"))
            }
        } catch (e: Throwable) {
            AuthResult.failure(DataError(e.message))
        }
    }
}

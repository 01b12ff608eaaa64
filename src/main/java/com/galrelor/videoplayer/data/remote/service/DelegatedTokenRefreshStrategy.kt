/*
 * Adapts a TokenRefreshService to the TokenRefreshStrategy interface by running its suspending
 * refresh on the calling thread and wrapping the outcome in an AuthResult. The token key is the
 * full refresh URL, built once at construction from the service's base URL and path segments. A
 * null token from the service becomes a 401 failure, and anything thrown becomes a wrapped
 * failure.
 */
package com.galrelor.videoplayer.data.remote.service

import auth.token.TokenRefreshStrategy
import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import kotlinx.coroutines.runBlocking
import net.ellazo.AuthResult
import net.ellazo.HttpException
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

class DelegatedTokenRefreshStrategy(
    private val tokenRefreshService: TokenRefreshService
): TokenRefreshStrategy {

    /**
     * Built during construction, so an unparseable base URL makes toHttpUrl throw from the
     * constructor instead of from a refresh.
     */
    private val refreshUrl: String = buildRefreshUrl().toString()

    private fun buildRefreshUrl(): HttpUrl {
        val base = tokenRefreshService.getBaseUrl().toHttpUrl()
        return base.newBuilder()
            .addPathSegments(tokenRefreshService.getPathSegments())
            .build()
    }

    override fun getTokenKey(): String {
        return refreshUrl
    }

    override fun refreshToken(token: AccessToken?): AuthResult {
        return try {
            // Blocks the calling thread until the delegated service returns a token
            val result = runBlocking {
                // A null stored token still calls the service, passing a null refresh token.
                tokenRefreshService.refreshToken(token?.refreshToken)
            }
            result?.let {
                AuthResult.Factory.success(it)
            }
                ?: run {
                    // A null result is reported as a 401 failure rather than thrown.
                    AuthResult.Factory.failure(HttpException(
                        code = 401,
                        contentType = "text/plain",
                        errorBody = "No token supplied",)
                    )
                }
        }catch (t: Throwable){
            // Catches every Throwable, so no refresh error reaches the caller as an exception.
            AuthResult.Factory.failure(Exception(t))
        }
    }
}

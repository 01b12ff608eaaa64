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
                tokenRefreshService.refreshToken(token?.refreshToken)
            }
            result?.let {
                AuthResult.factory.success(it)
            }
                ?: run {
                    AuthResult.factory.failure(HttpException(
                        statusCode = 401,
                        contentType = "text/plain",
                        responseBody = "No token supplied",)
                    )
                }
        }catch (t: Throwable){
            AuthResult.factory.failure(Exception(t))
        }
    }
}

/*
 * Implements a SessionManager that keeps login state in an access-token cache and gets tokens from
 * an identity service through password and refresh-token grants. Login and refresh read the scope
 * and header from the current environment on every call, convert the service's response to an
 * AccessToken and store it in the cache. Login failures are reshaped into HTTP or identity
 * exceptions. Logged-in state, both as a one-off check and as a flow, only tests whether a token
 * is cached, so clearToken saving null is what logs the user out.
 */
package com.weldaza.fma.core.data

import auth4.TokenRenewalException
import com.android.volley.VolleyError
import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.weldaza.fma.core.data.remote.IdentityAuthService
import com.weldaza.fma.core.feature.auth.data.cache.service.AccessTokenCache
import com.google.gson.Gson
import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import exceptions.IdentityErrorException
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import mapping.toIdentityError
import mapping.toVolleyError
import model.IdentityErrorResponse
import net.ellazo.HttpException
import oauth.toAccessToken
import app.lookup.params.CredentialsParam
import app.data.repository.SessionManager

class PasswordAuthorizationRepositoryImpl(
    private val tokenStorage: AccessTokenCache,
    private val identityAuthService: IdentityAuthService,
    private val environmentManager: EnvironmentManager,
    private val gson: Gson
) : SessionManager {
    /**
     * A getter rather than a stored value, so a change of environment takes effect on the next
     * request.
     */
    private val authScope: String
        get() = environmentManager.getEnvironment().authScope
    private val baseHeader: String
        get() = environmentManager.getEnvironment().baseHeader

    override fun getToken(): AccessToken? = tokenStorage.loadToken()

    override fun isLoggedIn(): Boolean = getToken() != null

    override fun observeLoggedIn(): Flow<Boolean> {
        return tokenStorage.observeAccessToken().map { it != null }
    }

    override suspend fun saveToken(credentials: CredentialsParam) {
        try {
            val oauthToken = try {
                identityAuthService.loginWithPassword(
                    baseHeader,
                    credentials.username,
                    credentials.password,
                    authScope,
                    "password",
                    credentials.userId,
                )
            } catch (httpError: retrofit2.HttpException) {
                // Retrofit errors are converted to VolleyError so the single catch below handles
                // failures from either client in one place.
                throw httpError.toVolleyError()
            }
            tokenStorage.saveToken(oauthToken.toAccessToken())
        } catch (error: VolleyError) {
            // With no network response, the error becomes an HttpException with code 0, an empty
            // content type and the error message as the body.
            val exception = error.networkResponse?.let { response ->
                val responseBody = response.data?.toString(StandardCharsets.UTF_8)
                val statusCode = response.statusCode
                val contentType = response.headers?.get("Content-Type") ?: "text/plain"
                // Only a 4xx with a JSON content type and a body is parsed. For example, a 401
                // with application/json tries the identity error format, while a 500 becomes a
                // plain HttpException.
                if (statusCode >= 400 && statusCode < 500 && contentType.contains("json") && responseBody != null) {
                    // Sometimes the error body matches identity standard type
                    // Try to update the error accordingly
                    gson.fromJson(responseBody, IdentityErrorResponse::class.java)
                        ?.let { IdentityErrorException(it.toIdentityError(), error) }
                        ?: HttpException(statusCode, contentType, responseBody)
                } else {
                    // Default Network response
                    HttpException(statusCode, contentType, responseBody.orEmpty())
                }
            } ?: HttpException(
                code = 0,
                contentType = "",
                errorBody = error.message.orEmpty()
            )
            throw exception
        } catch (rte: RuntimeException) {
            // Other RuntimeExceptions raised by the request or the token conversion are wrapped as
            // a TokenRenewalException.
            throw TokenRenewalException(IllegalStateException("No valid token received!", rte))
        }
    }

    @Throws(TokenRenewalException::class)
    override suspend fun refreshToken(refreshToken: String?): AccessToken {
        // A refresh token passed in takes priority over the cached one. If both are null, no
        // request is made and TokenRenewalException is thrown.
        val token = refreshToken ?: tokenStorage.loadToken()?.refreshToken
        val accessToken = if (token != null) {
            identityAuthService.refreshToken(
                baseHeader,
                token,
                authScope,
                "refresh_token"
            )
                .toAccessToken()
                .also { this.tokenStorage.saveToken(it) }
        } else {
            null
        }
        return accessToken
            ?: throw TokenRenewalException(IllegalStateException("No token stored"))
    }

    override fun clearToken() {
        tokenStorage.saveToken(null)
    }
}

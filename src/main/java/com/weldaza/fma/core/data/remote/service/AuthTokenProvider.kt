/*
 * Gives a TokenRefreshService a new access token and the address it comes from. The base URL is
 * the current environment's auth host, and the path is the endpoint passed in at construction.
 */
package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.weldaza.fma.feature.login.domain.interactor.RefreshAccessToken
import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import com.galrelor.videoplayer.data.remote.service.TokenRefreshService

class AuthTokenProvider(
    private val refreshAccessToken: RefreshAccessToken,
    private val environment: EnvironmentManager,
    private val tokenIssuingEndpoint: String
) : TokenRefreshService {
    /**
     * The original bearer is not used. Each refresh runs the RefreshAccessToken interactor and
     * returns its result.
     */
    override suspend fun refreshToken(originalBearer: String?): AccessToken? {
        return refreshAccessToken()
    }

    /**
     * The environment is read again on every call, so the auth host follows the current
     * environment.
     */
    override fun getBaseUrl() = environment.getEnvironment().auth
    override fun getPathSegments() = tokenIssuingEndpoint
}

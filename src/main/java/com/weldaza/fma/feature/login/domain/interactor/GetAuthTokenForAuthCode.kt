/*
 * Exchanges the authorization code carried by an AuthorizationResponse for tokens, turning
 * AppAuth's callback into a suspend call with suspendCoroutine. Each request makes its own
 * AuthorizationService, which the callback disposes once the answer arrives. The client secret
 * from GetAuthClientCredentials is sent with ClientSecretBasic. Errors reach the caller as
 * exceptions thrown from invoke.
 */
package com.weldaza.fma.feature.login.domain.interactor

import app.visit.SuspendUseCase
import auth5.GalriRelException
import auth6.toAuthError
import net.openid.appauth.ClientSecretBasic
import com.weldaza.fma.core.data.remote.service.RemoteAuthService2
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.TokenResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class GetAuthTokenForAuthCode(
    private val authServiceFactory: RemoteAuthService2,
    private val getAuthClientCredentials: GetAuthClientCredentials
) : SuspendUseCase<AuthorizationResponse, TokenResponse> {

    /**
     * requestToken never yields null, so checkNotNull fails with IllegalStateException only when
     * the argument itself is null.
     */
    override suspend fun invoke(authResponse: AuthorizationResponse?): TokenResponse =
        checkNotNull(authResponse?.let { requestToken(it) }) { "AuthorizationResponse param cannot be null" }

    private suspend fun requestToken(authResponse: AuthorizationResponse): TokenResponse =
        suspendCoroutine { continuation ->
            val authService = authServiceFactory.create()
            // The token request is built from this response and the authorization request behind
            // it.
            val tokenRequest = authResponse.createTokenExchangeRequest()

            val clientSecret = getAuthClientCredentials.invoke().clientSecret
            val clientSecretAuthentication = ClientSecretBasic(clientSecret)

            authService.performTokenRequest(
                tokenRequest,
                clientSecretAuthentication,
                TokenExchangeCallback(authService, continuation)
            )
        }

    private class TokenExchangeCallback(
        private val authService: AuthorizationService,
        private val continuation: Continuation<TokenResponse>
    ) : AuthorizationService.TokenResponseCallback {

        override fun onTokenRequestCompleted(response: TokenResponse?, ex: AuthorizationException?) {
            // Disposing first releases the service on every branch, success or failure.
            authService.dispose()
            when {
                // A non-null exception wins even if a response also came, and is mapped through
                // toAuthError.
                ex != null -> continuation.resumeWithException(ex.toAuthError("Failed to exchange auth code for token"))
                response == null -> continuation.resumeWithException(
                    GalriRelException("Token Response was unexpectedly null")
                )
                else -> continuation.resume(response)
            }
        }

    }

}

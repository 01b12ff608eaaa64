/*
 * Runs a third-party OpenID login as a flow of GalriRelState values. invoke checks connectivity
 * and returns a single Error state when offline. Otherwise the flow obtains the authorization
 * response, emits AwaitingAuthToken, exchanges the code for a token, stores it with legacy info
 * and emits Success. A GalriRelException inside the flow becomes Cancelled or Error, while other
 * exceptions reach the collector.
 */
package com.weldaza.fma.feature.login.domain.interactor

import androidx.activity.result.ActivityResultRegistry
import com.galrelor.connect.utils.OpenIdProvider
import auth5.GalriRelException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import mapping.toAccessToken
import net.openid.appauth.AuthorizationException
import net.openid.appauth.TokenResponse
import network.ApiException
import app.login.LaunchGalriRelParam
import app.data.repository.ConnectionState
import galrirel.GalriRelState
import auth.token.TokenStorage
import app.visit.FlowUseCase

class StartThirdPartyLogIn constructor(
    private val getGalriRelCode: GetGalriRelCode,
    private val getAuthTokenForAuthCode: GetAuthTokenForAuthCode,
    private val tokenStorage: TokenStorage,
    private val storeLegacyInfo: StoreLegacyInfo,
    private val networkMonitor: ConnectionState,
) : FlowUseCase<LaunchGalriRelParam, GalriRelState> {

    override operator fun invoke(input: LaunchGalriRelParam?): Flow<GalriRelState> {
        checkNotNull(input) { "LaunchGalriRelParam must not be null" }
        // Connectivity is checked when invoke is called, not when the flow is later collected.
        return if (networkMonitor.isConnected()) {
            startAuthFlow(input)
        } else {
            flowOf(GalriRelState.Error(ApiException()))
        }
    }

    private fun startAuthFlow(input: LaunchGalriRelParam): Flow<GalriRelState> =
        flow {
            try {
                val thirdPartyResponse = getGalriRelCode(input)
                emit(GalriRelState.AwaitingAuthToken)
                val authToken = getAuthTokenForAuthCode(thirdPartyResponse)
                storeAuthInfo(authToken)
                emit(GalriRelState.Success)
            } catch (e: GalriRelException) {
                // The cause is the AppAuth exception wrapped by GetGalriRelCode, so it is compared
                // with the user-cancelled error to tell a cancellation from a failure.
                if (e.cause == AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW) {
                    emit(GalriRelState.Cancelled)
                } else {
                    emit(GalriRelState.Error(e))
                }
            }
        }

    /**
     * The token is saved first, so if storeLegacyInfo throws, the token stays stored but Success
     * is not emitted.
     */
    private suspend fun storeAuthInfo(authToken: TokenResponse) {
        tokenStorage.saveToken(authToken.toAccessToken())
        storeLegacyInfo.invoke()
    }

    companion object {
        /**
         * Builds the parameter that invoke expects from a provider and the caller's result
         * registry.
         */
        fun createParam(
            openIdProvider: OpenIdProvider,
            activityResultRegistry: ActivityResultRegistry,
        ): LaunchGalriRelParam =
            LaunchGalriRelParam(
                provider = openIdProvider,
                activityResultRegistry = activityResultRegistry,
            )
    }
}

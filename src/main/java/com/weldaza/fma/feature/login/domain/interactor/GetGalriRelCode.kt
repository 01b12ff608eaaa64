/*
 * Launches an OpenID authorization intent through an ActivityResultRegistry and suspends until the
 * result arrives, turning it into an AuthorizationResponse or a GalriRelException. invoke creates
 * an AuthorizationService from the factory, builds the intent with it, then passes both to
 * launchAuthIntent, which registers a launcher and resumes the coroutine from its callback. The
 * service and the launcher serve a single request, and both are released inside the callback
 * before the result is parsed.
 */
package com.weldaza.fma.feature.login.domain.interactor

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import com.weldaza.fma.core.data.remote.service.RemoteAuthService2
import auth5.GalriRelException
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import app.login.GetOpenIdAuthIntentParam
import app.login.LaunchGalriRelParam
import app.visit.SuspendUseCase
import kotlin.coroutines.suspendCoroutine

class GetGalriRelCode constructor(
    private val getOpenIdAuthIntent: GetOpenIdAuthIntent,
    private val authServiceFactory: RemoteAuthService2,
    private val contract:
        ActivityResultContract<Intent, ActivityResult> =
        ActivityResultContracts.StartActivityForResult(),
) : SuspendUseCase<
        LaunchGalriRelParam,
        AuthorizationResponse,
        > {

    override suspend operator fun invoke(input: LaunchGalriRelParam?): AuthorizationResponse {
        // A null input fails with IllegalStateException before any AuthorizationService is
        // created, so there is nothing to dispose.
        checkNotNull(input) { "LaunchGalriRelParam must not be null" }
        val authService = authServiceFactory.create()
        val authIntent = getOpenIdAuthIntent(GetOpenIdAuthIntentParam(authService, input.provider))
        return launchAuthIntent(input, authService, authIntent)
    }

    private suspend fun launchAuthIntent(
        input: LaunchGalriRelParam,
        authService: AuthorizationService,
        authIntent: Intent,
    ): AuthorizationResponse = suspendCoroutine { cont ->
        var launcher: ActivityResultLauncher<Intent>? = null
        // The launcher is a nullable var declared first so the callback can refer to it; launch is
        // called only after the assignment.
        launcher =
            input.activityResultRegistry.register(
                "GalriRel",
                contract
            ) { result ->
                // One-shot launcher: release it and the auth service once the result arrives
                launcher?.unregister()
                authService.dispose()
                // runCatching turns an exception from parse into a failed Result, so it is
                // rethrown to the suspended caller instead of escaping the callback.
                cont.resumeWith(runCatching { parse(result.data) })
            }
        // suspendCoroutine offers no cancellation hook, so the caller stays suspended until this
        // launch delivers a result.
        launcher.launch(authIntent)
    }


    companion object {
        /**
         * A response extra is checked before an exception extra, so it wins when both are present;
         * null data or neither extra throws.
         */
        @Throws(GalriRelException::class)
        private fun parse(data: Intent?): AuthorizationResponse =
            if (data == null) {
                throw GalriRelException("Authorization result data was null")
            } else if (data.hasExtra("net.openid.appauth.AuthorizationResponse")) {
                parseResponse(data)
            } else if (data.hasExtra("net.openid.appauth.AuthorizationException")) {
                throw parseException(data)
            } else {
                throw GalriRelException("Unknown error")
            }

        /**
         * Returns rather than throws; the AppAuth exception is kept as the cause, which
         * StartThirdPartyLogIn inspects to detect cancellation.
         */
        private fun parseException(data: Intent): GalriRelException = runCatching {
            val exception = AuthorizationException.fromIntent(data)
            exception?.let { GalriRelException("Authorization failed", it) }
                ?: GalriRelException("AuthorizationException was null")
        }.getOrElse {
            GalriRelException("Error processing auth response", it)
        }

        /**
         * The null-result GalriRelException is itself caught and wrapped again by recoverCatching.
         */
        private fun parseResponse(data: Intent): AuthorizationResponse = runCatching {
            AuthorizationResponse.fromIntent(data) ?: throw GalriRelException("AuthorizationResponse was null")
        }.recoverCatching {
            throw GalriRelException("Error processing auth response", it)
        }.getOrThrow()
    }
}

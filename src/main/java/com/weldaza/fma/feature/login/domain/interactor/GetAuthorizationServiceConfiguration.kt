/*
 * Downloads the OpenID discovery document for the configured base URL and turns it into an AppAuth
 * AuthorizationServiceConfiguration. The fetch runs through AppAuth's fetchFromUrl with the given
 * NetworkClient as connection builder, and its callback resumes the suspended caller. No result is
 * cached, so every invoke makes a new request.
 */
package com.weldaza.fma.feature.login.domain.interactor

import android.net.Uri
import app.visit.SuspendUseCase
import auth5.GalriRelException
import auth6.toAuthError
import connectivity.NetworkClient
import net.openid.appauth.AuthorizationServiceConfiguration
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * [SuspendUseCase] implementation responsible for fetching the [AuthorizationServiceConfiguration] needed for
 * building the [AuthorizationRequest].
 */
class GetAuthorizationServiceConfiguration(
    authBaseUrl: Uri,
    private val connectionBuilder: NetworkClient
) : SuspendUseCase<Unit, AuthorizationServiceConfiguration> {

    /**
     * Built once per instance; a base path ending in /realm gives
     * /realm/.well-known/openid-configuration.
     */
    private val wellKnownUri = authBaseUrl.buildUpon()
        .appendPath(".well-known")
        .appendPath("openid-configuration")
        .build()

    override suspend fun invoke(unit: Unit?): AuthorizationServiceConfiguration =
        suspendCoroutine { continuation ->
            try {
                // The outcome arrives later in the callback; the try only covers what fetchFromUrl
                // throws before it returns.
                AuthorizationServiceConfiguration.fetchFromUrl(
                    wellKnownUri,
                    { configuration, ex ->
                        when {
                            ex != null -> {
                                continuation.resumeWithException(ex.toAuthError("Error fetching Auth Service Configuration"))
                            }
                            // No error and no configuration still counts as a failure, so the
                            // caller never resumes with null.
                            configuration == null -> {
                                continuation.resumeWithException(
                                    GalriRelException("OpenId configuration request returned empty response")
                                )
                            }
                            else -> {
                                continuation.resume(configuration)
                            }
                        }
                    },
                    connectionBuilder
                )
            } catch (e: Throwable) {
                continuation.resumeWithException(
                    GalriRelException("Error fetching Auth Service Configuration", e)
                )
            }
        }
}

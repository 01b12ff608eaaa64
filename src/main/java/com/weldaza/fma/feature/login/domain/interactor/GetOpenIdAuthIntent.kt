/*
 * Builds the browser intent that starts an OpenID login: it gets an AuthorizationRequest,
 * optionally for one provider, and a themed Custom Tabs intent, then asks the caller's
 * authorization service to combine them. Every failure, including those from building the request,
 * is rethrown as GalriRelException.
 */
package com.weldaza.fma.feature.login.domain.interactor

import android.content.ActivityNotFoundException
import android.content.Intent
import app.login.GetOpenIdAuthIntentParam
import app.visit.SuspendUseCase
import auth5.GalriRelException
import com.weldaza.fma.core.functional.ThemedCustomTabsLauncher

class GetOpenIdAuthIntent(
    private val getAuthorizationRequest: GetAuthorizationRequest,
    private val customTabsIntentFactory: ThemedCustomTabsLauncher
) : SuspendUseCase<GetOpenIdAuthIntentParam, Intent> {

    override suspend fun invoke(input: GetOpenIdAuthIntentParam?): Intent {
        if (input == null) {
            throw IllegalArgumentException("GetOpenIdAuthIntent param cannot be null")
        }
        val authService = input.loginAuthService
        val openIdProvider = input.openIdProvider

        return try {
            authService.getAuthorizationRequestIntent(
                getAuthorizationRequest.invoke(openIdProvider),
                customTabsIntentFactory.buildIntent()
            )
        } catch (e: ActivityNotFoundException) {
            // Raised when no activity can handle the browser intent.
            throw GalriRelException("No compatible browsers found", e)
        } catch (e: IllegalStateException) {
            when {
                // A disposed service is told apart only by the word "disposed" in the exception
                // message; any other IllegalStateException gets the generic message.
                e.message.orEmpty().contains("disposed") -> throw GalriRelException(
                    "AuthService has already been disposed",
                    e
                )
                else -> throw GalriRelException("Error creating authorization intent", e)
            }
        } catch (e: Throwable) {
            throw GalriRelException("Error creating authorization intent", e)
        }
    }
}

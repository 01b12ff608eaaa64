/*
 * Registers this device's Firebase messaging token with the gym server. An intent either asks for
 * the current token to be fetched from FirebaseInstanceId or carries a token directly, and both
 * paths end in sendTokenToServer. That method works on a background coroutine: it adds the user id
 * when signed in and the gym id from gymIdStorage, then sends a GymRegistrationRequest. Koin
 * resolves the dependencies only when they are first used.
 */
package com.weldaza.fma.messaging

import android.app.IntentService
import android.content.Intent
import com.weldaza.fma.core.functional.DispatcherProvider
import com.weldaza.fma.feature.profile.domain.interactor.GetUserId
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.util.Analytics
import com.google.firebase.iid.FirebaseInstanceId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent.inject
import app.timer.RefreshTimer
import timber.log.Timber
import request.GymRegistrationRequest

class BrandedAppFcmRegistrationService : IntentService("BrandedAppFcmRegistrationService") {

    /**
     * Despite the getter's name, getRefreshInterval() on this qualified instance is used as the
     * gym id, and sendTokenToServer sends nothing while it is zero or negative.
     */
    private val gymIdStorage: Lazy<RefreshTimer> = inject(RefreshTimer::class.java, named("bma.gym_id.storage"))
    private val profileRepository: Lazy<GetUserId> = inject(GetUserId::class.java)
    private val registrationStatusInteractor: Lazy<GetUserLoginStatus> = inject(GetUserLoginStatus::class.java)
    private val dispatcherProvider: Lazy<DispatcherProvider> = inject(DispatcherProvider::class.java)

    override fun onHandleIntent(intent: Intent?) {
        intent?.let {
            val extras = intent.extras

            when {
                // This branch is checked first, so an intent carrying both extras fetches a fresh
                // token and ignores the passed one. The fetch is asynchronous: sending happens in
                // the success listener, and a failed fetch sends nothing.
                intent.hasExtra(EXTRA_SEND_TOKEN) -> {
                    FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener { instanceIdResult ->
                        val token = instanceIdResult.token
                        Timber.d("Device Token Id %1\$s", token)
                        sendTokenToServer(token)
                    }
                }
                // A missing extras bundle or a missing value becomes an empty token, which is
                // still sent.
                intent.hasExtra(EXTRA_TOKEN) -> sendTokenToServer(extras?.getString(EXTRA_TOKEN, "") ?: "")
            }
        }
    }

    private fun sendTokenToServer(token: String) {
        Timber.d("Device registered, registration id=%1\$s", token)
        val gymIdInfo = gymIdStorage.value
        // The lookups and the request run on the io dispatcher, after this method has already
        // returned.
        CoroutineScope(dispatcherProvider.value.io).launch {
            var userId = ""

            try {
                // Signed-out users, and users whose id lookup throws, register with an empty user
                // id.
                if (registrationStatusInteractor.value.isAuthenticated()) {
                    userId = profileRepository.value.invoke().toString()
                }
            } catch (e: Exception) {
                // the user id stays empty when it cannot be loaded
            }

            if (gymIdInfo.getRefreshInterval() <= 0) {
                Timber.d("Registration incomplete: Missing GymID")
                return@launch
            }
            // The gym id is sent as text, so a value of 42 becomes "42". The first callback runs
            // on success and also logs the analytics event, while the second only logs the error.
            GymRegistrationRequest(gymIdInfo.getRefreshInterval().toString(), userId, token, {
                Timber.d("Server registration complete: %1\$s", it)
                Analytics.getInstance().trackEvent("UserRegisteredOnGCM")
            }, {
                Timber.d("Server registration fail: %1\$s", it.message)
            }).execute()
        }
    }

    companion object {
        const val EXTRA_SEND_TOKEN = "BrandedAppFcmRegistrationService.EXTRA_SEND_TOKEN"
        const val EXTRA_TOKEN = "BrandedAppFcmRegistrationService.EXTRA_TOKEN"
    }
}

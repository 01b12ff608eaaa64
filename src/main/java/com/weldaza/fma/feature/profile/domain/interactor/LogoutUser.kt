/*
 * Signs the user out by stopping geofencing, wiping shared preferences and purging cached user
 * data. It then clears the stored token and credentials, signs out of the auth wrapper and runs
 * the optional callback. purgeUserData deletes the local purchase and pass tables, the user record
 * and payment methods on the IO dispatcher. clearUserState only clears credentials and token and
 * resets the session.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import android.content.SharedPreferences
import androidx.core.content.edit
import app.data.repository.SessionManager
import app.data.repository.UserSource
import app.visit.SuspendUseCase
import credentials.CredentialsManager
import com.weldaza.fma.core.data.cache.PassesDao
import com.weldaza.fma.core.data.cache.PurchaseHistoryDao
import com.weldaza.fma.core.functional.DispatcherProvider
import com.galrelor.data.services.MBAuthWrapper
import geofence.EngageGeoFence
import kotlinx.coroutines.withContext
import videorepo.VideoRepository

class LogoutUser(
    private val userRepository: UserSource,
    private val engageGeoFence: EngageGeoFence,
    private val purgePaymentMethods: PurgePaymentMethods,
    private val purchaseHistoryDao: PurchaseHistoryDao,
    private val sharedPreferences: SharedPreferences,
    private val passwordAuthorizationRepository: SessionManager,
    private val passesDao: PassesDao,
    private val virtualWellnessRepository: VideoRepository,
    private val credentialsManager: CredentialsManager,
    private val dispatchers: DispatcherProvider,
    private val mbAuth: MBAuthWrapper
) : SuspendUseCase<(() -> Unit)?, Unit> {

    override suspend fun invoke(params: (() -> Unit)?) {
        // Disengage is given a callback that does nothing.
        engageGeoFence.disengage { noop() }
        sharedPreferences.edit {
            clear()
        }
        purgeUserData()
        passwordAuthorizationRepository.clearToken()
        credentialsManager.clearCredentials(context = null)
        mbAuth.signOut()
        // The callback runs last, only if every earlier step returned without throwing; null
        // params skips it.
        params?.invoke()
    }


    suspend fun purgeUserData() {
        // Cached auth data is cleared on the caller's context before the deletes switch to the IO
        // dispatcher.
        mbAuth.clearCachedData()
        withContext(dispatchers.io) {
            purchaseHistoryDao.deleteAll()
            passesDao.deleteAll()
            virtualWellnessRepository.getVideoCount()
            userRepository.clearUser()
            purgePaymentMethods()
        }
    }

    fun clearUserState() {
        credentialsManager.clearCredentials(context = null)
        passwordAuthorizationRepository.clearToken()
        mbAuth.setSession(null)
    }

    private fun noop() {}
}

/*
 * Reports the login state from the session manager as an enum value, a boolean or an observed
 * flow, and says whether the stored token needs refreshing. withForceLogoutObserver checks
 * authentication before and after a load to detect a logout that happened during it.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.profile.domain.AuthenticationState
import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import kotlinx.coroutines.flow.Flow
import app.data.repository.SessionManager
import app.visit.UseCase

class GetUserLoginStatus(
    private val passwordAuthorizationRepository: SessionManager
) : UseCase<Unit, AuthenticationState> {
    fun needsRefresh(): Boolean {
        // With no stored token the comparison with true fails, so this returns false.
        return passwordAuthorizationRepository.getToken()?.needsRefresh() == true
    }

    fun observeAuthentication(): Flow<AuthenticationState> {
        val loggedInFlow = passwordAuthorizationRepository.observeLoggedIn()
        return AuthenticationStateFlow(loggedInFlow)
    }

    override operator fun invoke(param: Unit?): AuthenticationState {
        return if (passwordAuthorizationRepository.isLoggedIn()) {
            AuthenticationState.AUTHENTICATED
        } else {
            AuthenticationState.UNAUTHENTICATED
        }
    }

    fun isAuthenticated(): Boolean {
        return invoke() == AuthenticationState.AUTHENTICATED
    }

    // Applies transform to the loaded value only if the user got logged out while loading.
    suspend fun <T> withForceLogoutObserver(transform: suspend (T) -> T, load: suspend () -> T): T {
        val wasAuthenticated = isAuthenticated()
        val result = load()
        // Example: authenticated before the load and not after means transform runs;
        // unauthenticated before means the result passes through unchanged.
        return when {
            !wasAuthenticated -> result
            isAuthenticated() -> result
            else -> transform(result)
        }
    }
}

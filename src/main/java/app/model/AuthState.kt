/*
 * Signed-in status; only the logged-in case carries name-section state and a nullable client id.
 */
package app.model

import com.weldaza.fma.feature.profile.presentation.NameSectionState

sealed class AuthState {
    data class LoggedIn(
        val userState: NameSectionState,
        val clientId: String?
    ) : AuthState()

    object LoggedOut : AuthState()
}

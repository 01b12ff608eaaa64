/*
 * Replaces a signed-in session with an anonymous one: it logs the user out, fetches and saves a
 * new anonymous token, then clears the stored password token.
 */
package com.weldaza.fma.core.di

import auth.token.TokenStorage
import com.weldaza.fma.feature.authentication.domain.interactor.GetAnonymousToken
import com.weldaza.fma.feature.profile.domain.interactor.LogoutUser
import kotlinx.coroutines.CoroutineScope
import org.koin.java.KoinJavaComponent

internal class AuthenticatedTokenRefresher(
    private val getAnonymousToken: GetAnonymousToken,
    private val anonymousTokenStorage: TokenStorage,
    private val passwordTokenStorage: TokenStorage
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Log out the user first
        val logoutUser: LogoutUser by KoinJavaComponent.inject(LogoutUser::class.java)
        logoutUser()

        // Then, get a new anonymous token
        anonymousTokenStorage.saveToken(getAnonymousToken())
        // Saving null empties the password token store, so the user is left holding only the
        // anonymous token.
        passwordTokenStorage.saveToken(null)
    }
}

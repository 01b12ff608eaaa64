/*
 * Fetches a fresh anonymous token and stores it, as a suspend function that takes a coroutine
 * scope and leaves the scope unused.
 */
package com.weldaza.fma.core.di

import auth.token.TokenStorage
import com.weldaza.fma.feature.authentication.domain.interactor.GetAnonymousToken
import kotlinx.coroutines.CoroutineScope

internal class AnonymousTokenRefresher(
    private val getAnonymousToken: GetAnonymousToken,
    private val anonymousTokenStorage: TokenStorage
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The interactor's result is saved as is, with no null or error check here.
        anonymousTokenStorage.saveToken(getAnonymousToken())
    }
}

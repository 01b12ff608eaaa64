/*
 * Returns the stored token when it stays valid for at least ten more minutes, and otherwise asks
 * the provider again with FetchMode.NoRefresh.
 */
package com.weldaza.fma.feature.authentication.domain.interactor

import app.data.repository.FetchMode
import app.data.repository.TokenProvider
import app.visit.SuspendUseCase
import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import java.util.concurrent.TimeUnit

class GetAnonymousToken(private val repository: TokenProvider) : SuspendUseCase<Unit, AccessToken> {
    override suspend fun invoke(param: Unit?): AccessToken {
        val accessToken = repository.retrieveToken()

        // Fetch the token again if it expires within the threshold
        val threshold = System.currentTimeMillis() + TOKEN_LIFETIME_MS
        // For example, with now at 0 ms the threshold is 600000, so an expiry of 600000 keeps the
        // token and 599999 triggers the second fetch.
        return if (accessToken.expirationMs() >= threshold) {
            accessToken
        } else {
            repository.retrieveToken(FetchMode.NoRefresh)
        }
    }

    companion object {
        private val TOKEN_LIFETIME_MS = TimeUnit.MILLISECONDS.convert(10, TimeUnit.MINUTES)
    }
}

/*
 * Asks the session manager to refresh the token and returns null instead of throwing when the
 * refresh fails.
 */
package com.weldaza.fma.feature.login.domain.interactor

import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import app.data.repository.SessionManager
import app.visit.SuspendUseCase

class RefreshAccessToken constructor(
    private val tokenRepository: SessionManager,
) : SuspendUseCase<Unit, AccessToken?> {
    override suspend fun invoke(input: Unit?): AccessToken? {
        return runCatching {
            tokenRepository.refreshToken()
        }.getOrNull()
    }
}

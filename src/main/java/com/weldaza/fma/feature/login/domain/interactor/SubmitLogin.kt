/*
 * Passes the given credentials to the session manager's saveToken and rejects a null parameter
 * with IllegalArgumentException.
 */
package com.weldaza.fma.feature.login.domain.interactor

import app.data.repository.SessionManager
import app.lookup.params.CredentialsParam
import app.visit.SuspendUseCase

class SubmitLogin(
    private val passwordAuthorizationRepository: SessionManager
): SuspendUseCase<CredentialsParam?, Unit> {

    /**
     * Returns nothing, so failures reach the caller only as thrown exceptions.
     */
    override suspend fun invoke(param: CredentialsParam?) {
        param?.let { passwordAuthorizationRepository.saveToken(param) }
            ?: throw IllegalArgumentException("Missing login params")
    }
}

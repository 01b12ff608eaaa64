/*
 * Reports whether the record store holds a record for the given string under the credentials
 * manager's site id; a null argument throws IllegalArgumentException.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.data.repository.RecordStore
import app.visit.SuspendUseCase
import credentials.CredentialsManager

class VerifyCredentials(
    private val credentialsManager: CredentialsManager,
    private val repository: RecordStore
) : SuspendUseCase<String, Boolean> {

    override suspend fun invoke(param: String?): Boolean {
        if (param == null) throw IllegalArgumentException()

        return repository.containsRecord(param, credentialsManager.siteId)
    }
}

/*
 * Wraps a downstream collector and, for each emitted AuthResult, rewrites the photo URL with the
 * same rule as GetUserInformation.asSuspending before forwarding it.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import kotlinx.coroutines.flow.FlowCollector
import app.visit.AuthResult

class UserInformationCollector(
    private val collector: FlowCollector<AuthResult>,
    private val userInformation: GetUserInformation
) : FlowCollector<AuthResult> {
    override suspend fun emit(value: AuthResult) {
        // Settings are reloaded on every emission, so a changed showUserPhoto applies from the
        // next value.
        val gymSettings = userInformation.getGymSettings.asSuspending()
        collector.emit(
            value.copy(
                photoUrl = when {
                    !gymSettings.showUserPhoto -> ""
                    value.photoUrl.isNotEmpty() -> value.photoUrl
                    userInformation.credentialsManager.getClient()?.photoURL == null -> ""
                    else -> userInformation.credentialsManager.getClient()?.photoURL.orEmpty()
                }
            )
        )
    }
}

/*
 * Produces the signed-in user's information with the photo URL filtered by gym settings, either
 * once through a suspending call or as a flow wrapped in UserInformationFlow. The gym settings and
 * credentials manager are internal because UserInformationCollector reads them to apply the same
 * photo rule to each emitted value.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import credentials.CredentialsManager
import kotlinx.coroutines.flow.Flow
import app.data.repository.FetchMode
import app.data.repository.UserSource
import app.request.GetUserInformationParam
import app.visit.AuthResult
import app.visit.FlowUseCase

class GetUserInformation(
    internal val getGymSettings: GetGymSettings,
    internal val credentialsManager: CredentialsManager,
    private val userRepository: UserSource
) : FlowUseCase<GetUserInformationParam, AuthResult> {
    suspend fun asSuspending(param: GetUserInformationParam): AuthResult {
        // A true forceRefresh selects NetworkOnly; false or null leaves fetchMode null for the
        // repository.
        val fetchMode = param.forceRefresh.takeIf { it }?.let { FetchMode.NetworkOnly }
        // A missing user throws IllegalStateException rather than returning an empty result.
        val user = userRepository.getUserSuspend(fetchMode) ?: error("No User Available")
        val gymSettings = getGymSettings.asSuspending()
        return user.copy(
            photoUrl = when  {
                !gymSettings.showUserPhoto -> ""
                user.photoUrl.isNotEmpty() -> user.photoUrl
                credentialsManager.getClient()?.photoURL == null -> ""
                else -> credentialsManager.getClient()?.photoURL.orEmpty()
            }
        )
    }

    override operator fun invoke(param: GetUserInformationParam?): Flow<AuthResult> {
        val fetchMode = param?.forceRefresh?.takeIf { it }?.let { FetchMode.NetworkOnly }
        val userFlow = userRepository.getUser(fetchMode)
        return UserInformationFlow(userFlow, this)
    }
}

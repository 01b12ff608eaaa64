/*
 * Produces the user state for the More tab as a flow with one value: signed-out users get
 * Unauthenticated, and signed-in users get their information paired with an optional client id.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import app.visit.FlowUseCase
import com.weldaza.fma.feature.profile.domain.AuthenticationState
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetUserInformation
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import moretab.UserState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class GetMoreUserState(
    private val getGymSettings: GetGymSettings,
    private val getUserLoginStatus: GetUserLoginStatus,
    private val getUserInformation: GetUserInformation,
    private val getClientId: GetClientId
) : FlowUseCase<Unit, UserState> {

    override fun invoke(params: Unit?): Flow<UserState> = flow {
        val state = when (getUserLoginStatus()) {
            AuthenticationState.UNAUTHENTICATED -> UserState.Unauthenticated
            AuthenticationState.AUTHENTICATED -> {
                // Only the first user-information value is used. The gym settings are read for it,
                // so the client id is filled in only when the membership card is enabled and is
                // null otherwise.
                getUserInformation()
                    .map {
                        val settings = getGymSettings.asSuspending()
                        UserState.Authenticated(
                            it,
                            clientId = if (settings.enableMembershipCard) getClientId() else null
                        )
                    }
                    .catch {
                        // An error from loading the user information, settings or client id falls
                        // back to Unauthenticated, and first() then returns that value.
                        emit(UserState.Unauthenticated)
                    }
                    .first()
            }
        }
        emit(state)
    }
}

/*
 * Chooses which SelectionResult navigation should act on for a subscriber client. It requires a
 * non-null param, then checks login, and an unauthenticated user stops there before anything is
 * fetched. Otherwise it loads client information from the network without card data, and it loads
 * gym settings. Only after a successful client load does it ask GetSubscriberClientHasRequiredInfo
 * for billing and profile state.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import model.SelectionResult
import query.StateParam
import app.request.GetClientInformationParam
import app.visit.ClientInfoResult
import app.visit.SuspendUseCase
import com.weldaza.fma.feature.profile.domain.AuthenticationState
import com.weldaza.fma.feature.profile.domain.interactor.GetClientInformation
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus

class GetSubscriberClientState(
    private val getGymSettings: GetGymSettings,
    private val getSubscriberClientHasRequiredInfo: GetSubscriberClientHasRequiredInfo,
    private val getSubscriberClient: GetClientInformation,
    private val getUserLoginStatus: GetUserLoginStatus
) : SuspendUseCase<StateParam, SelectionResult> {

    override suspend fun invoke(param: StateParam?): SelectionResult {
        if (param == null) throw IllegalStateException("Param cannot be null")
        if (getUserLoginStatus() != AuthenticationState.AUTHENTICATED) {
            return SelectionResult.Unauthenticated(removeCachedClient = false)
        }
        val clientResult = getSubscriberClient.asSuspending(GetClientInformationParam(withCreditCardInfo = false, loadFromNetwork = true))
        val location = getGymSettings.asSuspending()
        // Gym settings are fetched before this check, so they are still loaded when the client
        // load fails and None is returned.
        if (clientResult !is ClientInfoResult.ClientInfoSuccess) return SelectionResult.None

        val data = getSubscriberClientHasRequiredInfo.invoke()
        val enableEditProfile = location.enableEditProfile
        // The branches are tried in order. For example, billingComplete true with
        // enableEditProfile true gives EditProfile even if the profile is invalid. billingComplete
        // false with a valid profile gives Valid. In every other case Selected carries the client
        // id, or an empty string when the id is null.
        return when {
            data.billingComplete && enableEditProfile -> SelectionResult.EditProfile
            data.profileValid -> SelectionResult.Valid
            else -> SelectionResult.Selected(clientResult.client.id ?: "")
        }
    }
}

/*
 * Reports whether a signed-in client has a complete credit card on file, requesting client
 * information with card details only after the login check passes.
 */
package com.weldaza.fma.feature.book.domain.interactor

import com.weldaza.fma.feature.profile.domain.AuthenticationState
import com.weldaza.fma.feature.profile.domain.interactor.GetClientInformation
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import app.request.GetClientInformationParam
import app.visit.ClientInfoResult
import app.visit.SuspendUseCase

class GetClientHasCardOnFile(
    private val getClient: GetClientInformation,
    private val userLoginStatus: GetUserLoginStatus,
) : SuspendUseCase<Unit, Boolean> {

    override suspend fun invoke(parameters: Unit?): Boolean {
        // Any state other than AUTHENTICATED returns false without making a request.
        if (userLoginStatus() != AuthenticationState.AUTHENTICATED) {
            return false
        }

        val params = GetClientInformationParam(withCreditCardInfo = true)

        val clientResult = getClient.asSuspending(params)

        // Any result type other than success returns false, and so does a null client or a null
        // card.
        val clientInfoSuccess = (clientResult as? ClientInfoResult.ClientInfoSuccess) ?: return false

        val card = clientInfoSuccess.client?.clientCreditCard ?: return false

        // All four fields must be non-blank, so a card with lastFour "1234" but a blank expYear
        // counts as no card.
        return !card.lastFour.isNullOrBlank() && !card.cardHolder.isNullOrBlank() && !card.expMonth.isNullOrBlank() && !card.expYear.isNullOrBlank()
    }
}

package com.weldaza.fma.feature.navigation.domain.interactor

import app.request.GetClientInformationParam
import app.visit.ClientInfoResult
import app.visit.SuspendUseCase
import com.weldaza.fma.feature.profile.domain.interactor.GetClientInformation

/**
 * The id of the signed-in user's client record at the selected site, or null when there is none.
 */
class GetClientId(
    private val getClientInformation: GetClientInformation
) : SuspendUseCase<Unit, String?> {

    override suspend fun invoke(param: Unit?): String? =
        when (val result = getClientInformation.asSuspending(GetClientInformationParam(withCreditCardInfo = false))) {
            is ClientInfoResult.ClientInfoSuccess -> result.client.id
            // A missing client record gives null, not an error. The `when` needs no else because
            // these two branches cover every ClientInfoResult.
            ClientInfoResult.ClientInfoNotFound -> null
        }
}

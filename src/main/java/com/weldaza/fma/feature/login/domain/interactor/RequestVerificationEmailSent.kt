/*
 * Passes the given email and the selected location's site id to the name resolver, and fails when
 * the resolver returns null.
 */
package com.weldaza.fma.feature.login.domain.interactor

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import params.RequestVerificationEmailParam
import app.data.repository.NameResolver
import netrequest.VerificationParams
import app.visit.SuspendUseCase

class RequestVerificationEmailSent constructor(
    private val userGatewayRepository: NameResolver,
    private val getSelectedLocation: GetSelectedLocation,
) : SuspendUseCase<RequestVerificationEmailParam, Unit> {

    override suspend operator fun invoke(param: RequestVerificationEmailParam?) {
        checkNotNull(param) { "Missing arguments" }
        val authenticatedUser =
            userGatewayRepository.resolveName(
                VerificationParams(
                    emailAddress = param.email,
                    siteId = getSelectedLocation.findSelectedLocation().siteId
                )
            )
        // The resolved value is used only for this check, and a null result raises
        // IllegalStateException with the same message as a missing param.
        checkNotNull(
            authenticatedUser
        ) { "Missing arguments" }
    }
}

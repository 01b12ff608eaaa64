package com.weldaza.fma.feature.login.domain.interactor

import app.request.GetUserInformationParam
import app.visit.SuspendUseCase
import com.weldaza.fma.feature.profile.domain.interactor.GetClientInformation
import com.weldaza.fma.feature.profile.domain.interactor.GetUserInformation
import com.galrelor.data.services.MBAuthWrapper
import mapping.toUserInfo

class StoreLegacyInfo(
    private val getUserInformation: GetUserInformation,
    private val getClientInformation: GetClientInformation,
    private val mbAuth: MBAuthWrapper
) : SuspendUseCase<Unit, Unit> {
    /**
     * The param is ignored. If either call throws, the exception propagates and setUserInfo is
     * never reached.
     */
    override suspend fun invoke(param: Unit?) {
        /**
         * Load the client information before the user information.
         */
        getClientInformation(param = null)

        /**
         * Get user information and store it into the [mbAuth] object.
         */
        val authResult = getUserInformation.asSuspending(GetUserInformationParam(false))
        // Runs only after both calls have returned, so a failure in either leaves the user info in
        // [mbAuth] as it was.
        mbAuth.setUserInfo(authResult.toUserInfo())
    }
}

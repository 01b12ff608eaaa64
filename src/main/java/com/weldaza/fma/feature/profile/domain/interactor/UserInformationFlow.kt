package com.weldaza.fma.feature.profile.domain.interactor

import app.visit.AuthResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The users of [userFlow], with the photo the gym settings allow. */
class UserInformationFlow(
    private val userFlow: Flow<AuthResult>,
    private val userInformation: GetUserInformation
) : Flow<AuthResult> {
    override suspend fun collect(collector: FlowCollector<AuthResult>) {
        // Each user that userFlow emits is passed to the collector together with userInformation.
        userFlow.collect(UserInformationCollector(collector, userInformation))
    }
}

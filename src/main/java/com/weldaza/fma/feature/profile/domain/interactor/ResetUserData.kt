package com.weldaza.fma.feature.profile.domain.interactor

import app.visit.SuspendUseCase

/** Drops the data stored for the signed-in user, keeping the session. */
class ResetUserData(
    private val logoutUser: LogoutUser
) : SuspendUseCase<Unit, Unit> {
    override suspend fun invoke(param: Unit?) {
        // Only purgeUserData is called here; param is ignored.
        logoutUser.purgeUserData()
    }
}

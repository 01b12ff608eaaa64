/*
 * Produces the user's identity by mapping the identity token payload through toAddress. invoke
 * reads it once, while asFlow follows changes to the payload.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.authentication.domain.interactor.GetIdentityTokenPayload
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import mapping.toAddress
import app.profile.UserIdentity
import app.visit.UseCase

/**
 * Retrieves the user's identity.
 */
class GetUserIdentityInfo(
    private val getIdentityTokenPayload: GetIdentityTokenPayload,
) : UseCase<Unit, UserIdentity> {

    override fun invoke(param: Unit?): UserIdentity =
        getIdentityTokenPayload().toAddress()


    /**
     * A null payload is mapped to null instead of failing, so collectors must handle a missing
     * identity.
     */
    fun asFlow(): Flow<UserIdentity?> =
        getIdentityTokenPayload.asFlow()
            .map { info ->
                info?.toAddress()
            }
}

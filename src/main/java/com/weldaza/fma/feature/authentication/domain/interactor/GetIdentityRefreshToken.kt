/*
 * Reads the refresh token from the decoded identity payload, yielding null when no payload parses.
 */
package com.weldaza.fma.feature.authentication.domain.interactor

import app.visit.UseCase

class GetIdentityRefreshToken (
    private val getIdentityPayload: GetIdentityTokenPayload
) : UseCase<Unit, String?> {
    override fun invoke(ignored: Unit?): String? = getIdentityPayload()?.refreshToken
}

/*
 * Returns the decoded identity payload's id as a string, or null without a payload.
 */
package com.weldaza.fma.feature.authentication.domain.interactor

import app.visit.UseCase

class GetIdentityUserId (
    private val getIdentityPayload: GetIdentityTokenPayload
) : UseCase<Unit, String?> {
    override fun invoke(ignored: Unit?): String? = getIdentityPayload()?.id?.toString()
}

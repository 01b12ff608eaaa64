/*
 * Fails the waiver field with WaiverNotAccepted only when the site has a waiver that is both
 * enabled and required and the field's value is not accepted. params plays no part in the check.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.feature.profile.domain.WaiverAcceptance
import com.weldaza.fma.feature.profile.domain.interactor.GetLiabilityWaiver
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator

/**
 * Checks that the liability waiver is accepted when the site requires it.
 */
class LiabilityWaiverValidator(
    private val getLiabilityWaiver: GetLiabilityWaiver
) : ProfileFieldValidator<WaiverAcceptance> {

    object WaiverNotAccepted : FieldError.FieldKey

    override suspend fun validate(
        fieldState: FieldState<WaiverAcceptance>,
        params: ProfileFieldValidator.ValidationParams
    ): Result {
        val waiver = getLiabilityWaiver()
        // A null waiver counts as not required.
        val required = waiver != null && waiver.enabled && waiver.required
        return if (required && !fieldState.value.accepted) Result.Err(WaiverNotAccepted) else Result.Ok
    }
}

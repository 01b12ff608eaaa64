/*
 * Checks the referred-by field in two stages. A null or blank name fails only when the site
 * requires a referral. Under a strict check, a given referral must also be one of the site's
 * referral types.
 */
package com.weldaza.fma.feature.profile.presentation

import app.visit.NamedItemModel
import com.weldaza.fma.feature.profile.domain.interactor.GetReferralTypes
import com.weldaza.fma.feature.profile.domain.interactor.GetRequiredProfileFields
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator

/**
 * Checks the "referred by" field: given when the site requires it, and (strictly) one of the site's referral types.
 */
class ReferralFieldValidator(
    private val getRequiredProfileFields: GetRequiredProfileFields,
    private val getReferralTypes: GetReferralTypes
) : ProfileFieldValidator<NamedItemModel?> {

    object MissingReferral : FieldError.FieldKey
    object InvalidReferral : FieldError.FieldKey

    override suspend fun validate(
        fieldState: FieldState<NamedItemModel?>,
        params: ProfileFieldValidator.ValidationParams
    ): Result {
        val referredBy = fieldState.value
        if (referredBy == null || referredBy.name.isBlank()) {
            return if (getRequiredProfileFields().referredByRequired) Result.Err(MissingReferral) else Result.Ok
        }
        // A lenient check accepts any non-blank referral without loading the referral types.
        if (params == ProfileFieldValidator.ValidationParams.LENIENT) return Result.Ok
        val referralTypes = getReferralTypes()
        // An empty type list accepts any referral; contains compares the referral with each type
        // through NamedItemModel equality.
        return if (referralTypes.isEmpty() || referralTypes.contains(referredBy)) {
            Result.Ok
        } else {
            Result.Err(InvalidReferral)
        }
    }
}

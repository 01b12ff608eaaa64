/*
 * Validates a profile's gender choice in one of two modes and returns a Valid or Invalid result
 * from RegionDataSource. Lenient mode accepts any non-blank code and flags a missing value only
 * when the required-fields lookup says gender is required. Strict mode also fetches the offered
 * options and rejects a value not among them. It reports a missing value with MissingGender and an
 * unrecognised one with InvalidGender.
 */
package com.weldaza.fma.feature.profile.presentation

import app.lookup.params.GenderOptionsParam
import app.visit.GenderOption
import com.weldaza.fma.feature.profile.domain.interactor.GetGenderOptions
import com.weldaza.fma.feature.profile.domain.interactor.GetRequiredProfileFields
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator
import com.weldaza.fma.feature.profile.presentation.RegionDataSource.Invalid
import com.weldaza.fma.feature.profile.presentation.RegionDataSource.Valid

class GenderValidator(
    private val getRequiredProfileFields: GetRequiredProfileFields,
    private val getGenderOptions: GetGenderOptions
) : ProfileFieldValidator<GenderOption> {

    object MissingGender : FieldError.FieldKey
    object InvalidGender : FieldError.FieldKey

    override suspend fun validate(
        field: FieldState<GenderOption>,
        params: ProfileFieldValidator.ValidationParams
    ): RegionDataSource {
        return when (params) {
            ProfileFieldValidator.ValidationParams.STRICT -> validateStrict(field)
            ProfileFieldValidator.ValidationParams.LENIENT -> validateLenient(field)
        }
    }

    private fun isMissingGender(field: FieldState<GenderOption>) =
        !hasGenderValue(field)

    private fun hasGenderValue(field: FieldState<GenderOption>): Boolean {
        // A null value, a null code, or a blank code such as only spaces all count as having no
        // value.
        return !field.value?.code.isNullOrBlank()
    }

    private suspend fun isRequired(): Boolean {
        val requiredProfileInfo = getRequiredProfileFields()
        return requiredProfileInfo.genderRequired
    }

    private suspend fun validateLenient(field: FieldState<GenderOption>): RegionDataSource {
        return when {
            hasGenderValue(field) -> Valid
            // isRequired runs only when no value is present, so a filled-in field never triggers
            // the required-fields lookup.
            isRequired() -> Invalid(MissingGender)
            else -> Valid
        }
    }

    // Only a required gender is checked, and only against a non-empty list of offered options
    private suspend fun validateStrict(field: FieldState<GenderOption>): RegionDataSource {
        if (!isRequired()) return Valid
        val options = getGenderOptions(GenderOptionsParam())
        return when {
            options.isEmpty() -> Valid
            // contains compares by equality, so a value passes only if it equals one of the
            // offered options, not just by matching code.
            options.contains(field.value) -> Valid
            isMissingGender(field) -> Invalid(MissingGender)
            else -> Invalid(InvalidGender)
        }
    }
}

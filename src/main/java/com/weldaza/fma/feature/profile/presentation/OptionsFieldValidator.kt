package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.feature.profile.domain.interactor.GetRequiredProfileFields
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator

/**
 * Checks that the field selected by [field] holds a value when the site requires emergency contact details;
 * one of [options] (such as "N/A") counts as a value.
 */
class OptionsFieldValidator(
    private val options: List<String>,
    private val getRequiredProfileFields: GetRequiredProfileFields,
    val field: (EditProfileData) -> FieldState<String?>
) : ProfileFieldValidator<String?> {

    object MissingValue : FieldError.FieldKey

    suspend fun validate(data: EditProfileData, params: ProfileFieldValidator.ValidationParams): Result =
        validate(field(data), params)

    override suspend fun validate(
        fieldState: FieldState<String?>,
        params: ProfileFieldValidator.ValidationParams
    ): Result {
        val value = fieldState.value?.trim()
        return when {
            // An option such as "N/A" matches whatever its case, after the value is trimmed.
            value != null && options.any { it.equals(value, ignoreCase = true) } -> Result.Ok
            !value.isNullOrEmpty() -> Result.Ok
            // Only a null or whitespace-only value gets here, and it fails only when the site
            // requires emergency contact details.
            getRequiredProfileFields().emergencyContactRequired -> Result.Err(MissingValue)
            else -> Result.Ok
        }
    }
}

/*
 * Checks only the format of an e-mail field. A null or blank value always passes, because whether
 * an address is required is not checked here. The data overload picks the field through field.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.feature.profile.domain.interactor.GetRequiredProfileFields
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator

/**
 * Checks that an e-mail address entered in the field selected by [field] matches [pattern].
 */
class EmailFieldValidator(
    private val getRequiredProfileFields: GetRequiredProfileFields,
    private val pattern: Regex,
    val field: (EditProfileData) -> FieldState<String?>
) : ProfileFieldValidator<String?> {

    object InvalidEmail : FieldError.FieldKey

    suspend fun validate(data: EditProfileData, params: ProfileFieldValidator.ValidationParams): Result =
        validate(field(data), params)

    override suspend fun validate(
        fieldState: FieldState<String?>,
        params: ProfileFieldValidator.ValidationParams
    ): Result {
        val email = fieldState.value
        return when {
            email.isNullOrBlank() -> Result.Ok
            // matches needs the whole text to fit pattern, so the value is trimmed first and
            // surrounding spaces don't fail it.
            pattern.matches(email.trim()) -> Result.Ok
            else -> Result.Err(InvalidEmail)
        }
    }
}

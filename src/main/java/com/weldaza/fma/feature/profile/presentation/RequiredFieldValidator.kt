package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.feature.profile.domain.interactor.GetRequiredProfileFields
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator

/**
 * Checks that the field selected by [field] holds a value. Only a strict check (the edit form) asks for it.
 */
class RequiredFieldValidator<T>(
    private val getRequiredProfileFields: GetRequiredProfileFields,
    val field: (EditProfileData) -> FieldState<T>
) : ProfileFieldValidator<T> {

    object MissingValue : FieldError.FieldKey

    suspend fun validate(data: EditProfileData, params: ProfileFieldValidator.ValidationParams): Result =
        validate(field(data), params)

    override suspend fun validate(
        fieldState: FieldState<T>,
        params: ProfileFieldValidator.ValidationParams
    ): Result {
        if (params == ProfileFieldValidator.ValidationParams.LENIENT) return Result.Ok
        val value = fieldState.value
        return if (value == null || value.toString().isBlank()) Result.Err(MissingValue) else Result.Ok
    }
}

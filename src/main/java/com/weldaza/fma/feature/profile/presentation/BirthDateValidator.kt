/*
 * Validates the birth date of the profile form. An empty date fails only when the site's
 * required-field settings ask for one, and a given date must lie between minDate and maxDate. The
 * data overload picks the field through field and passes it to the field-state overload.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.feature.profile.domain.interactor.GetRequiredProfileFields
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator
import java.time.Instant

/**
 * Checks that the birth date selected by [field] lies between [minDate] and [maxDate], and that it is given
 * when the site requires it.
 */
class BirthDateValidator(
    private val getRequiredProfileFields: GetRequiredProfileFields,
    private val minDate: Instant,
    private val maxDate: Instant,
    val field: (EditProfileData) -> FieldState<Instant?>
) : ProfileFieldValidator<Instant?> {

    object MissingBirthDate : FieldError.FieldKey

    suspend fun validate(data: EditProfileData, params: ProfileFieldValidator.ValidationParams): Result =
        validate(field(data), params)

    override suspend fun validate(
        fieldState: FieldState<Instant?>,
        params: ProfileFieldValidator.ValidationParams
    ): Result {
        val birthDate = fieldState.value
        return when {
            birthDate == null -> {
                // The required-field settings are asked only for an empty date, so a filled date
                // never consults them.
                if (getRequiredProfileFields().birthDateRequired) Result.Err(MissingBirthDate) else Result.Ok
            }
            // isBefore and isAfter are strict, so a date equal to minDate or maxDate passes.
            birthDate.isBefore(minDate) -> Result.Err(DateError.BeforeMinDate)
            birthDate.isAfter(maxDate) -> Result.Err(DateError.AfterMaxDate)
            else -> Result.Ok
        }
    }
}

/*
 * Runs the whole profile form through one validator per field and returns a copy of the form with
 * each validated field's error key replaced, plus an overall status. Validators that take
 * EditProfileData pick their own field, and the others get the field state directly. The state
 * validator gets country and province as a pair, so the province can be judged against the chosen
 * country. params is passed unchanged to every validator, so one call is either all strict or all
 * lenient. FieldKey is the marker that the validators' error objects implement.
 */
package com.weldaza.fma.feature.profile.presentation

import app.visit.Country
import app.visit.GenderOption
import app.visit.NamedItemModel
import app.visit.Province
import com.weldaza.fma.feature.profile.domain.WaiverAcceptance
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator.ValidationParams

/**
 * Validates a whole profile form, one validator per field, and marks each field with the problem found in it.
 */
class FieldError(
    private val liabilityRelease: ProfileFieldValidator<WaiverAcceptance>,
    private val firstName: RequiredFieldValidator<String?>,
    private val lastName: RequiredFieldValidator<String?>,
    private val addressLine1: RequiredFieldValidator<String?>,
    private val country: ProfileFieldValidator<Country>,
    private val city: RequiredFieldValidator<String?>,
    private val postalCode: RequiredFieldValidator<String?>,
    private val state: ProfileFieldValidator<Pair<Country?, Province?>>,
    private val homePhone: RequiredFieldValidator<String?>,
    private val mobilePhone: RequiredFieldValidator<String?>,
    private val workPhone: RequiredFieldValidator<String?>,
    private val emergencyContactName: RequiredFieldValidator<String?>,
    private val email: EmailFieldValidator,
    private val birthDate: BirthDateValidator,
    private val gender: ProfileFieldValidator<GenderOption>,
    private val referredBy: ProfileFieldValidator<NamedItemModel?>,
    private val emergencyContactRelationship: OptionsFieldValidator,
    private val emergencyContactPhone: RequiredFieldValidator<String?>,
    private val emergencyContactEmail: OptionsFieldValidator,
    private val emailOptIn: ProfileFieldValidator<Boolean>,
) {

    /** Identifies a validation problem of a field. */
    interface FieldKey

    /**
     * Validators run one after another in argument order, and every field is checked even after
     * one fails, so all problems are marked at once. A field that passes gets a null key, which
     * clears any earlier error on it.
     */
    suspend fun validate(data: EditProfileData, params: ValidationParams): EditProfileData {
        // The country and province pair is wrapped in a temporary Loaded state only for the check,
        // and the resulting key goes back on the province field. checkedBy is used where a
        // validator is typed on the non-null value.
        val checked = data.copy(
            liabilityRelease = data.liabilityRelease.withError(liabilityRelease.validate(data.liabilityRelease, params).errorKey),
            firstName = data.firstName.withError(firstName.validate(data, params).errorKey),
            lastName = data.lastName.withError(lastName.validate(data, params).errorKey),
            addressLine1 = data.addressLine1.withError(addressLine1.validate(data, params).errorKey),
            country = data.country.checkedBy(country, params),
            city = data.city.withError(city.validate(data, params).errorKey),
            postalCode = data.postalCode.withError(postalCode.validate(data, params).errorKey),
            state = data.state.withError(
                state.validate(FieldState.Loaded(data.country.value to data.state.value), params).errorKey
            ),
            homePhone = data.homePhone.withError(homePhone.validate(data, params).errorKey),
            mobilePhone = data.mobilePhone.withError(mobilePhone.validate(data, params).errorKey),
            workPhone = data.workPhone.withError(workPhone.validate(data, params).errorKey),
            emergencyContactName = data.emergencyContactName.withError(emergencyContactName.validate(data, params).errorKey),
            email = data.email.withError(email.validate(data, params).errorKey),
            birthDate = data.birthDate.withError(birthDate.validate(data, params).errorKey),
            gender = data.gender.checkedBy(gender, params),
            referredBy = data.referredBy.checkedBy(referredBy, params),
            emergencyContactRelationship = data.emergencyContactRelationship.withError(
                emergencyContactRelationship.validate(data, params).errorKey
            ),
            emergencyContactPhone = data.emergencyContactPhone.withError(emergencyContactPhone.validate(data, params).errorKey),
            emergencyContactEmail = data.emergencyContactEmail.withError(
                emergencyContactEmail.validate(data, params).errorKey
            ),
            emailOptIn = data.emailOptIn.checkedBy(emailOptIn, params),
        )
        // Lists the twenty validated fields. id and middleName are left out, so a field missing
        // from this list never makes the form INVALID, whatever key it carries.
        val fields = listOf(
            checked.liabilityRelease, checked.firstName, checked.lastName, checked.addressLine1, checked.country,
            checked.city, checked.postalCode, checked.state, checked.homePhone, checked.mobilePhone, checked.workPhone,
            checked.emergencyContactName, checked.email, checked.birthDate, checked.gender, checked.referredBy,
            checked.emergencyContactRelationship, checked.emergencyContactPhone, checked.emergencyContactEmail,
            checked.emailOptIn,
        )
        // For example, a form whose only problem is an empty city becomes INVALID, because city's
        // key is non-null here.
        val status = if (fields.any { it.errorKey != null }) {
            EditProfileData.ProfileStatus.INVALID
        } else {
            EditProfileData.ProfileStatus.VALID
        }
        // status is set in a second copy because it depends on the keys computed in the first.
        return checked.copy(status = status)
    }

    // The validators of nullable fields are declared on the non-null type and handle a missing value themselves.
    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> FieldState<T?>.checkedBy(
        validator: ProfileFieldValidator<T>,
        params: ValidationParams
    ): FieldState<T?> = withError(validator.validate(this as FieldState<T>, params).errorKey)
}

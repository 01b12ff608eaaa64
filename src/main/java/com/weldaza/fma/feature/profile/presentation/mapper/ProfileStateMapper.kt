/*
 * Turns the profile edit data into screen state, combines two copies of that data, and converts it
 * into the outgoing forms. `build` pairs each stored value with its required flag and option list,
 * adds a header taken from the identity, and picks the loaded or invalid state from the data's
 * status. `merge` goes field by field and takes a pending value over the current one. `toFieldMap`
 * turns the result into a string map, and `toUser` fills a `User` from it, with the id and names
 * taken from the auth result.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import com.weldaza.fma.feature.profile.domain.WaiverAcceptance
import com.weldaza.fma.feature.profile.presentation.DateError
import com.weldaza.fma.feature.profile.presentation.EditProfileData
import com.weldaza.fma.feature.profile.presentation.EditProfileState
import com.weldaza.fma.feature.profile.presentation.FieldError
import com.weldaza.fma.feature.profile.presentation.FieldState
import com.weldaza.fma.feature.profile.presentation.LiabilityWaiverField
import com.weldaza.fma.feature.profile.presentation.ProfileErrorState
import com.weldaza.fma.feature.profile.presentation.ProfileFormFields
import com.galrelor.domain.User
import app.profile.UserIdentity
import app.visit.AuthResult
import app.visit.ClientUser
import app.visit.Country
import app.visit.GenderOption
import app.visit.LiabilityWaiver
import app.visit.NamedItemModel
import app.visit.Province
import profile.param.ProfileEditViewParam
import java.time.Instant
import java.time.format.DateTimeFormatter

/**
 * The formatter, the date bounds and the messages default to values from `params`. Each default
 * error mapper ignores the key or error it is given and returns one fixed message, so every
 * required field shows the same text unless a mapper is passed in.
 */
fun EditProfileData.build(
    params: ProfileEditViewParam,
    requiredFields: ClientUser,
    genderOptions: List<GenderOption>,
    referralOptions: List<NamedItemModel>,
    countryList: List<Country>,
    stateList: List<Province>,
    userIdentityInfo: UserIdentity,
    liabilityWaiverEntity: LiabilityWaiver,
    birthDateFormatter: DateTimeFormatter = params.birthDateFormatter,
    minDate: Instant = params.minBirthDate,
    maxDate: Instant = params.maxBirthDate,
    requiredFieldError: (FieldError.FieldKey) -> String = { params.fieldRequiredErrorMessage },
    dateErrorMapper: (DateError) -> String = { params.dateInvalidErrorMessage },
    countryErrorMapper: (FieldError.FieldKey) -> String = { params.countryRequiredErrorMessage },
    stateErrorMapper: (FieldError.FieldKey) -> String = { params.stateRequiredErrorMessage }
): EditProfileState {
    // Every required flag comes from `requiredFields`, except country, which is always required.
    // The waiver is required only when the entity is both enabled and required. All four emergency
    // fields share `emergencyContactRequired`. The personal info section shows when any of the
    // birth date, middle name, gender or referral flags is set.
    val formFields = ProfileFormFields(
        gender = GenderFieldMapper.toField(
            input = gender,
            required = requiredFields.genderRequired,
            options = genderOptions,
            errorMessageMapper = requiredFieldError,
        ),
        referredBy = ReferredByMapper.toField(referredBy, requiredFields.referredByRequired, referralOptions, requiredFieldError),
        country = ProfileFieldMapper.toCountryField(country, true, countryList, countryErrorMapper),
        region = ProfileFieldMapper.toStateField(state, requiredFields.stateRequired, stateList, stateErrorMapper),
        birthDate = ProfileFieldMapper.toBirthDateField(birthDate, requiredFields.birthDateRequired, birthDateFormatter, minDate, maxDate, requiredFieldError, dateErrorMapper),
        liabilityWaiver = LiabilityWaiverField.create(liabilityRelease, liabilityWaiverEntity.enabled && liabilityWaiverEntity.required, requiredFieldError),
        emailOptIn = ProfileFieldMapper.toEmailOptInField(emailOptIn, requiredFieldError),
        mobilePhone = ProfileFieldMapper.toTextField(mobilePhone, requiredFields.mobilePhoneRequired, requiredFieldError),
        homePhone = ProfileFieldMapper.toTextField(homePhone, requiredFields.homePhoneRequired, requiredFieldError),
        workPhone = ProfileFieldMapper.toTextField(workPhone, requiredFields.workPhoneRequired, requiredFieldError),
        address = ProfileFieldMapper.toTextField(addressLine1, requiredFields.addressRequired, requiredFieldError),
        city = ProfileFieldMapper.toTextField(city, requiredFields.cityRequired, requiredFieldError),
        zip = ProfileFieldMapper.toTextField(postalCode, requiredFields.postalCodeRequired, requiredFieldError),
        emergencyName = ProfileFieldMapper.toTextField(emergencyContactName, requiredFields.emergencyContactRequired, requiredFieldError),
        emergencyRelation = ProfileFieldMapper.toTextField(emergencyContactRelationship, requiredFields.emergencyContactRequired, requiredFieldError),
        emergencyPhone = ProfileFieldMapper.toTextField(emergencyContactPhone, requiredFields.emergencyContactRequired, requiredFieldError),
        emergencyEmail = ProfileFieldMapper.toTextField(emergencyContactEmail, requiredFields.emergencyContactRequired, requiredFieldError),
        middleName = ProfileFieldMapper.toTextField(middleName, requiredFields.middleNameRequired, requiredFieldError),
        showEmergencySection = requiredFields.emergencyContactRequired,
        showPersonalInfoSection = requiredFields.birthDateRequired || requiredFields.middleNameRequired || requiredFields.genderRequired || requiredFields.referredByRequired,
    )

    // The header does not depend on the status, so both branches below carry the same header and
    // form fields.
    val userHeaderState = userIdentityInfo.toHeaderState(
        emptyFullName = params.emptyFullName,
        emptyNameColorRes = params.emptyFullNameColor,
        defaultNameColorRes = params.fullNameColor
    )

    // Only `VALID` gives `Loaded`. Every other status gives `Invalid`, with the error banner shown
    // and `error` as its message, but the form is still filled.
    return when (status) {
        EditProfileData.ProfileStatus.VALID -> {
            EditProfileState.Loaded(
                formFields = formFields,
                headerState = userHeaderState,
            )
        }
        else -> {
            EditProfileState.Invalid(
                errorState = ProfileErrorState(show = true, message = error),
                formFields = formFields,
                headerState = userHeaderState,
            )
        }
    }
}

/**
 * Merges [pending] into this instance.
 *
 * Each field is taken from [pending] when it passes the field's predicate (by default, when it has a
 * pending change); otherwise the field of this instance is kept. The liability release follows its own rule,
 * see [pickLiabilityRelease].
 *
 * @param pending The instance holding the pending changes.
 * @return A new [EditProfileData] instance containing the merged field values.
 */
fun EditProfileData.merge(pending: EditProfileData): EditProfileData {
    // At each `select` call the pending instance goes first and this instance second, so a pending
    // field wins only when it passes the predicate. For the emergency relationship and email, a
    // pending field with a non-null value also wins even without a pending change. For example, if
    // pending relationship holds "Sister" with no change flagged, it still replaces this
    // instance's value.
    return EditProfileData(
        liabilityRelease = pickLiabilityRelease(this, pending),
        firstName = select(pending, this, EditProfileData::firstName),
        middleName = select(pending, this, EditProfileData::middleName),
        lastName = select(pending, this, EditProfileData::lastName),
        addressLine1 = select(pending, this, EditProfileData::addressLine1),
        homePhone = select(pending, this, EditProfileData::homePhone),
        workPhone = select(pending, this, EditProfileData::workPhone),
        mobilePhone = select(pending, this, EditProfileData::mobilePhone),
        postalCode = select(pending, this, EditProfileData::postalCode),
        city = select(pending, this, EditProfileData::city),
        state = select(pending, this, EditProfileData::state),
        country = select(pending, this, EditProfileData::country),
        gender = select(pending, this, EditProfileData::gender),
        referredBy = select(pending, this, EditProfileData::referredBy),
        emailOptIn = select(pending, this, EditProfileData::emailOptIn),
        emergencyContactName = select(pending, this, EditProfileData::emergencyContactName),
        emergencyContactRelationship = select(pending, this, EditProfileData::emergencyContactRelationship) { it.hasPendingChange() || it.value != null },
        emergencyContactPhone = select(pending, this, EditProfileData::emergencyContactPhone),
        emergencyContactEmail = select(pending, this, EditProfileData::emergencyContactEmail) { it.hasPendingChange() || it.value != null },
        birthDate = select(pending, this, EditProfileData::birthDate),
    )
}

// Takes the field of [subject] when it passes the predicate, otherwise the one of [subscription].
private fun <D, T : FieldState<D>> select(
    subject: EditProfileData,
    subscription: EditProfileData,
    getter: (EditProfileData) -> T,
    otherUserData: (T) -> Boolean = { it.hasPendingChange() },
): T {
    // `subject` is the instance whose field is tested, and `subscription` is the fallback. For
    // example, if `pending.city` has no pending change under the default predicate, `this.city` is
    // returned.
    val field = getter(subject)
    return if (otherUserData(field)) field else getter(subscription)
}

/**
 * The arguments come in the opposite order from `select`: `subject` is this instance and
 * `subscription` is the pending one. A pending change in the pending field wins first. Otherwise
 * this instance keeps its field only if it holds `YES`, and in every other case the pending field
 * is used. For example, if this instance holds `YES` and the pending field holds `NO` with no
 * change flagged, `YES` is kept.
 */
private fun pickLiabilityRelease(
    subject: EditProfileData,
    subscription: EditProfileData,
): FieldState<WaiverAcceptance> {
    val other = subscription.liabilityRelease

    return when {
        other.hasPendingChange() -> other
        subject.liabilityRelease.value == WaiverAcceptance.YES -> subject.liabilityRelease
        else -> other
    }
}

/**
 * The map is built from `displayValue`, not `value`. Choice fields are written as their `code`,
 * except the referral, which uses its `name`, and the waiver, which uses its `accepted` flag. Any
 * entry whose display value is null drops out, so the map holds only the keys that have something
 * to send. For example, an email opt-in of true becomes "EmailOptIn" to "true".
 */
fun EditProfileData.toFieldMap(): Map<String, String> = mapOf(
    "FirstName" to firstName.displayValue,
    "MiddleName" to middleName.displayValue,
    "LastName" to lastName.displayValue,
    "EmailOptIn" to emailOptIn.displayValue?.toString(),
    "Gender" to gender.displayValue?.code,
    "AddressLine1" to addressLine1.displayValue,
    "City" to city.displayValue,
    "State" to state.displayValue?.code,
    "Country" to country.displayValue?.code,
    "PostalCode" to postalCode.displayValue,
    "MobilePhone" to mobilePhone.displayValue,
    "HomePhone" to homePhone.displayValue,
    "WorkPhone" to workPhone.displayValue,
    "BirthDate" to birthDate.displayValue,
    "ReferredBy" to referredBy.displayValue?.name,
    "EmergencyContactInfoName" to emergencyContactName.displayValue,
    "EmergencyContactInfoRelationship" to emergencyContactRelationship.displayValue,
    "EmergencyContactInfoPhone" to emergencyContactPhone.displayValue,
    "EmergencyContactInfoEmail" to emergencyContactEmail.displayValue,
    "LiabilityRelease" to liabilityRelease.displayValue?.let { it.accepted.toString() }
).filterValues { it != null }
    .mapValues { it.value.toString() }

/**
 * The id, first name and last name come from `fromUser`, not from this data. Middle name, home
 * phone, work phone and the emergency fields are not carried over. Missing text fields become
 * empty strings, but `birthDate` stays null when unset and `emailOptIn` is passed through as it
 * is. State uses the `code` and country uses the `name`, while `toFieldMap` sends the country
 * `code`.
 */
fun EditProfileData.toUser(fromUser: AuthResult): User {
    // The gender code is matched without regard to case and written in lower case. For example,
    // "MALE" becomes "male". A null or unmatched code becomes "", because the nullable `equals`
    // returns false for null.
    val gender = when {
        this.gender.value?.code.equals("male", ignoreCase = true) -> "male"
        this.gender.value?.code.equals("female", ignoreCase = true) -> "female"
        else -> ""
    }
    return User(
        clientId = fromUser.id.toInt(),
        firstname = fromUser.firstName,
        lastname = fromUser.lastName,
        address1 = addressLine1.value.orEmpty(),
        city = city.value.orEmpty(),
        state = state.value?.code.orEmpty(),
        postalCode = postalCode.value.orEmpty(),
        gender = gender,
        birthDate = birthDate.value?.toString(),
        country = country.value?.name.orEmpty(),
        optionIn = emailOptIn.value,
        mobilePhone = mobilePhone.value.orEmpty(),
    )
}

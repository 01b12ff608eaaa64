/*
 * Reads values out of a ClientInfoResult and turns a successful result into edit-profile form
 * state. locale returns the client's country and region returns the client's state on success;
 * both return null when the client was not found. toProfileForm wraps every field in
 * FieldState.Loaded. Most values come straight from the client, but the country and state labels
 * come from the passed LocalizedProfileNames.
 */
package app.mapper

import app.visit.ClientInfoResult
import app.visit.GenderOption
import app.visit.NamedItemModel
import com.weldaza.fma.feature.profile.domain.LocalizedProfileNames
import com.weldaza.fma.feature.profile.domain.ProfileIds
import com.weldaza.fma.feature.profile.presentation.EditProfileData
import com.weldaza.fma.feature.profile.presentation.FieldState

fun ClientInfoResult.locale() = when (val result = this) {
    is ClientInfoResult.ClientInfoSuccess -> result.client.country
    ClientInfoResult.ClientInfoNotFound -> null
}

fun ClientInfoResult.region() = when (val result = this) {
    is ClientInfoResult.ClientInfoSuccess -> result.client.state
    ClientInfoResult.ClientInfoNotFound -> null
}

fun ClientInfoResult.ClientInfoSuccess.toProfileForm(
    region: LocalizedProfileNames,
    country: NamedItemModel?,
    gender: GenderOption?,
): EditProfileData {
    val client = client
    // The country parameter fills referredBy, not country. A null birthDate stays null instead of
    // being converted. emailOptIn is true only for the exact string "true", so "True" or null give
    // false.
    return EditProfileData(
        id = FieldState.Loaded(ProfileIds.of(this)),
        mobilePhone = FieldState.Loaded(client.mobilePhone),
        workPhone = FieldState.Loaded(client.workPhone),
        homePhone = FieldState.Loaded(client.homePhone),
        country = FieldState.Loaded(region.countryLabel),
        addressLine1 = FieldState.Loaded(client.addressLine1),
        city = FieldState.Loaded(client.city),
        state = FieldState.Loaded(region.stateLabel),
        postalCode = FieldState.Loaded(client.postalCode),
        emergencyContactName = FieldState.Loaded(client.emergencyContactInfoName),
        emergencyContactRelationship = FieldState.Loaded(client.emergencyContactInfoRelationship),
        emergencyContactPhone = FieldState.Loaded(client.emergencyContactInfoPhone),
        emergencyContactEmail = FieldState.Loaded(client.emergencyContactInfoEmail),
        birthDate = FieldState.Loaded(client.birthDate?.toInstant()),
        gender = FieldState.Loaded(gender),
        referredBy = FieldState.Loaded(country),
        firstName = FieldState.Loaded(client.firstName),
        middleName = FieldState.Loaded(client.middleName),
        lastName = FieldState.Loaded(client.lastName),
        emailOptIn = FieldState.Loaded(client.emailOptIn == "true"),
    )
}

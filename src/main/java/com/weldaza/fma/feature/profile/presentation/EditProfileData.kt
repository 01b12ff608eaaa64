/*
 * Holds the profile form as an immutable value, and edits produce copies of it. Each field is a
 * FieldState that starts as Loaded(null), or Loaded(WaiverAcceptance.NO) for the waiver, so an
 * empty instance is a blank form. FieldError.validate returns a copy with an error key on each
 * field and sets status; error holds a message for the whole form. RequiredFieldValidator builds
 * an empty instance and compares its fields by identity to find which field a selector picks. That
 * works because each default expression creates its own Loaded object.
 */
package com.weldaza.fma.feature.profile.presentation

import app.visit.Country
import app.visit.GenderOption
import app.visit.NamedItemModel
import app.visit.Province
import com.weldaza.fma.feature.profile.domain.ProfileIds
import com.weldaza.fma.feature.profile.domain.WaiverAcceptance
import java.time.Instant

/** The client profile as edited in the profile form, field by field, and whether it passed validation. */
data class EditProfileData(
    val id: FieldState<ProfileIds?> = FieldState.Loaded(null),
    val firstName: FieldState<String?> = FieldState.Loaded(null),
    val middleName: FieldState<String?> = FieldState.Loaded(null),
    val lastName: FieldState<String?> = FieldState.Loaded(null),
    val email: FieldState<String?> = FieldState.Loaded(null),
    val addressLine1: FieldState<String?> = FieldState.Loaded(null),
    val city: FieldState<String?> = FieldState.Loaded(null),
    val state: FieldState<Province?> = FieldState.Loaded(null),
    val postalCode: FieldState<String?> = FieldState.Loaded(null),
    val country: FieldState<Country?> = FieldState.Loaded(null),
    val homePhone: FieldState<String?> = FieldState.Loaded(null),
    val workPhone: FieldState<String?> = FieldState.Loaded(null),
    val mobilePhone: FieldState<String?> = FieldState.Loaded(null),
    val gender: FieldState<GenderOption?> = FieldState.Loaded(null),
    val referredBy: FieldState<NamedItemModel?> = FieldState.Loaded(null),
    val birthDate: FieldState<Instant?> = FieldState.Loaded(null),
    val emailOptIn: FieldState<Boolean?> = FieldState.Loaded(null),
    val emergencyContactName: FieldState<String?> = FieldState.Loaded(null),
    val emergencyContactRelationship: FieldState<String?> = FieldState.Loaded(null),
    val emergencyContactPhone: FieldState<String?> = FieldState.Loaded(null),
    val emergencyContactEmail: FieldState<String?> = FieldState.Loaded(null),
    val liabilityRelease: FieldState<WaiverAcceptance> = FieldState.Loaded(WaiverAcceptance.NO),
    val status: ProfileStatus = ProfileStatus.VALID,
    val error: String? = null,
) {
    // Set by FieldError.validate: INVALID when any validated field carries an error key, otherwise
    // VALID, which is also the default before validation.
    enum class ProfileStatus {
        VALID,
        INVALID
    }
}

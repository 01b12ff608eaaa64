package com.weldaza.fma.feature.profile.presentation

import app.visit.Country
import app.visit.GenderOption
import app.visit.NamedItemModel
import app.visit.Province
import com.weldaza.fma.feature.profile.domain.WaiverAcceptance

/** The inputs of the profile form, ready to be bound to the views. */
data class ProfileFormFields(
    val gender: OptionsFieldState<GenderOption>,
    val referredBy: OptionsFieldState<NamedItemModel>,
    val country: OptionsFieldState<Country>,
    val region: OptionsFieldState<Province>,
    val birthDate: InputFieldState,
    val liabilityWaiver: ValueFieldState<WaiverAcceptance, Boolean>,
    val emailOptIn: CheckBoxState,
    val mobilePhone: InputFieldState,
    val homePhone: InputFieldState,
    val workPhone: InputFieldState,
    val address: InputFieldState,
    val city: InputFieldState,
    val zip: InputFieldState,
    val emergencyName: InputFieldState,
    val emergencyRelation: InputFieldState,
    val emergencyPhone: InputFieldState,
    val emergencyEmail: InputFieldState,
    val middleName: InputFieldState,
    val showEmergencySection: Boolean,
    val showPersonalInfoSection: Boolean
)

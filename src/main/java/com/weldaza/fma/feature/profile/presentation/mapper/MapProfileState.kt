package com.weldaza.fma.feature.profile.presentation.mapper

import app.profile.UserIdentity
import app.visit.ClientUser
import app.visit.Country
import app.visit.GenderOption
import app.visit.LiabilityWaiver
import app.visit.NamedItemModel
import app.visit.Province
import com.weldaza.fma.feature.profile.presentation.EditProfileData
import com.weldaza.fma.feature.profile.presentation.ProfileState2
import profile.param.ProfileEditViewParam

/** Builds the profile form state of [data]; without a liability waiver the waiver check box stays hidden. */
fun mapProfileState(
    data: EditProfileData,
    param: ProfileEditViewParam,
    requiredFields: ClientUser,
    genderOptions: List<GenderOption>,
    referralOptions: List<NamedItemModel>,
    countries: List<Country>,
    states: List<Province>,
    userIdentity: UserIdentity,
    liabilityWaiver: LiabilityWaiver?,
): ProfileState2 = ProfileState2.Loaded(
    data.build(
        params = param,
        requiredFields = requiredFields,
        genderOptions = genderOptions,
        referralOptions = referralOptions,
        countryList = countries,
        stateList = states,
        userIdentityInfo = userIdentity,
        liabilityWaiverEntity = liabilityWaiver ?: LiabilityWaiver(text = "", enabled = false, required = false),
    )
)

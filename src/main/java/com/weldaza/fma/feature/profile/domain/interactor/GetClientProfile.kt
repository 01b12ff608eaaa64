/*
 * Loads a client's profile and turns it into edit-form data. Client information is fetched first,
 * and only a success result goes on to look up the region and match the referral source and gender
 * against their option lists before mapping into the form. Any other result returns the
 * parameter's default data.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.profile.presentation.EditProfileData
import app.mapper.findByName
import app.mapper.NamedItemFinder
import app.mapper.toProfileForm
import profile.param.UserProfileParam
import app.visit.ClientInfoResult
import app.visit.GenderOption
import app.visit.NamedItemModel
import app.visit.SuspendUseCase

class GetClientProfile(
    private val getClientInformation: ClientInformationSource,
    private val getUserRegion: GetUserRegion,
    private val getGenderOptions: GenderOptionsInteractor,
    private val getReferralTypes: GetReferralTypes
) : SuspendUseCase<UserProfileParam, EditProfileData> {

    override suspend fun invoke(param: UserProfileParam?): EditProfileData {
        // A null parameter is replaced by a newly built UserProfileParam, so its default data and
        // sub-parameters are used when nothing is passed.
        val profileParam = param ?: UserProfileParam()
        return when (val clientInfoResult = getClientInformation.asSuspending(profileParam.clientInfoParam)) {
            is ClientInfoResult.ClientInfoSuccess -> {
                val region = getUserRegion(profileParam.locale)
                val referredBy = getReferredBy(clientInfoResult)
                val gender = getGender(clientInfoResult, profileParam)
                clientInfoResult.toProfileForm(region, referredBy, gender)
            }
            else -> profileParam.default
        }
    }

    private suspend fun getReferredBy(clientInfoResult: ClientInfoResult.ClientInfoSuccess): NamedItemModel? {
        // Referral types are fetched only when the client has a referredBy value; a null
        // referredBy gives a null result without any lookup.
        return clientInfoResult.client.referredBy?.let { referredBy ->
            val referralTypes = getReferralTypes()
            // A referral name that matches no known type is kept as a NamedItemModel holding just
            // that name, so the stored value still reaches the form.
            NamedItemFinder.findByName(referralTypes, referredBy) ?: NamedItemModel(referredBy)
        }
    }

    private suspend fun getGender(
        clientInfoResult: ClientInfoResult.ClientInfoSuccess,
        profileParam: UserProfileParam
    ): GenderOption? {
        return clientInfoResult.client.gender?.let { gender ->
            val genderOptions = getGenderOptions(profileParam.genderOptionsParam)
            // An unmatched gender string becomes a synthetic GenderOption built from two zeros and
            // the raw string, instead of being dropped.
            genderOptions.findByName(gender) ?: GenderOption(0, 0, gender, gender, gender)
        }
    }
}

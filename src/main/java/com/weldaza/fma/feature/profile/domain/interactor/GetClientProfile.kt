package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.profile.presentation.EditProfileData
import app.mapper.NameFinder
import app.mapper.NamedItemFinder
import app.mapper.ProfileMapper2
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
        val profileParam = param ?: UserProfileParam()
        return when (val clientInfoResult = getClientInformation.asSuspending(profileParam.clientInfo)) {
            is ClientInfoResult.ClientInfoSuccess -> {
                val region = getUserRegion(profileParam.locale)
                val referredBy = getReferredBy(clientInfoResult)
                val gender = getGender(clientInfoResult, profileParam)
                ProfileMapper2.toProfileForm(clientInfoResult, region, referredBy, gender)
            }
            else -> profileParam.defaults
        }
    }

    private suspend fun getReferredBy(clientInfoResult: ClientInfoResult.ClientInfoSuccess): NamedItemModel? {
        return clientInfoResult.clientInfo.referredBy?.let { referredBy ->
            val referralTypes = getReferralTypes()
            NamedItemFinder.findByName(referralTypes, referredBy) ?: NamedItemModel(referredBy)
        }
    }

    private suspend fun getGender(
        clientInfoResult: ClientInfoResult.ClientInfoSuccess,
        profileParam: UserProfileParam
    ): GenderOption? {
        return clientInfoResult.clientInfo.gender?.let { gender ->
            val genderOptions = getGenderOptions(profileParam.genderOptions)
            NameFinder.findByName(genderOptions, gender) ?: GenderOption(0, 0, gender, false, false)
        }
    }
}

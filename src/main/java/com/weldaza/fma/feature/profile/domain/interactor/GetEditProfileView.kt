/*
 * Turns a profile-edit request into a stream of screen states: Loading first, then a state for
 * each user identity and each pending profile update. invoke reacts to identity emissions through
 * ProfileFlatMapper, which is given this use case, and turns upstream failures into states through
 * ProfileErrorMapper. For a logged-in user, getProfileViewForLoggedInUser picks an error,
 * site-link, read-only or editable result. In the editable case it loads lookup data once and
 * hands it to getMergedProfileView, which rebuilds the form whenever a pending update arrives.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.login.domain.interactor.GetFilteredWorldRegions
import com.weldaza.fma.feature.login.domain.interactor.GetWorldRegions
import com.weldaza.fma.feature.profile.presentation.EditProfileData
import com.weldaza.fma.feature.profile.presentation.ProfileState2
import com.weldaza.fma.feature.profile.presentation.SiteLinkState
import com.weldaza.fma.feature.profile.presentation.mapper.merge
import com.weldaza.fma.feature.profile.presentation.mapper.toHeaderState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import app.login.GetProvincesParam
import app.mapper.findByName
import app.mapper.NamedItemFinder
import app.mapper.toProfileForm
import profile.param.ProfileEditViewParam
import app.profile.AllowCreateProfileResult
import app.profile.UserIdentity
import app.visit.ClientInfoResult
import app.visit.ClientUser
import app.visit.Country
import app.visit.FlowUseCase
import app.visit.GenderOption
import app.visit.LiabilityWaiver
import app.visit.NamedItemModel
import app.visit.Province

/**
 * Combines a dozen data sources; several are internal so helpers such as ProfileFlatMapper and
 * MergedProfileFlow can reach them through the instance they receive.
 */
class GetEditProfileView(
    internal val getClientInformation: ClientInformationSource,
    internal val getRequiredFields: GetRequiredProfileFields,
    internal val getCountries: GetWorldRegions,
    private val getProvinces: GetFilteredWorldRegions,
    private val getUserIdentityInfo: GetUserIdentityInfo,
    internal val getLiabilityWaiver: GetLiabilityWaiver,
    internal val getGymSettings: GetGymSettings,
    private val getUserRegion: GetUserRegion,
    private val getGenderOptions: GetGenderOptions,
    private val getReferralTypes: GetReferralTypes,
    private val getPendingProfileUpdate: ProfileUpdateInteractor,
    internal val getAllowCreateProfileSetting: GetAllowCreateProfileSetting,
) : FlowUseCase<ProfileEditViewParam, ProfileState2> {
    /**
     * A null param throws at call time, before any flow exists. Loading is emitted before the
     * first identity arrives, and transformLatest cancels work for an older identity when a newer
     * one comes in.
     */
    override fun invoke(param: ProfileEditViewParam?): Flow<ProfileState2> = param?.let {
        getUserIdentityInfo.asFlow()
            .transformLatest(ProfileFlatMapper(this, it))
            .catch(ProfileErrorMapper(it))
            .onStart { emit(ProfileState2.Loading) }
    } ?: throw IllegalStateException("GetProfileEditViewParam is required")

    /**
     * mapClientProfile runs again for each pending-update emission, including the region lookup.
     * mapLatest drops a mapping still in progress once a newer update arrives.
     */
    internal fun getMergedProfileView(
        clientInfoResult: ClientInfoResult.ClientInfoSuccess,
        param: ProfileEditViewParam,
        referralTypes: List<NamedItemModel>,
        genderOptions: List<GenderOption>,
        requiredFields: ClientUser,
        countries: List<Country>,
        liabilityWaiver: LiabilityWaiver?,
        userIdentity: UserIdentity,
    ): Flow<ProfileState2> = getPendingProfileUpdate().mapLatest { profileUpdate ->
        mapClientProfile(
            clientInfoResult = clientInfoResult,
            param = param,
            referralTypes = referralTypes,
            genderOptions = genderOptions,
        ).merge(profileUpdate)
    }.let {
        // The mapped form flow goes out together with the lookup data, the identity and the
        // waiver, so MergedProfileFlow can build the final state without loading them again.
        MergedProfileFlow(
            it,
            param,
            requiredFields,
            genderOptions,
            referralTypes,
            countries,
            this,
            userIdentity,
            liabilityWaiver,
        )
    }

    internal suspend fun getProfileViewForLoggedInUser(
        param: ProfileEditViewParam,
        allowEdit: Boolean,
        userIdentity: UserIdentity,
        siteSettings: AllowCreateProfileResult,
    ): Flow<ProfileState2> = flow {
        // Client info is fetched first, so a missing client stops the flow before any form data is
        // loaded.
        val clientInfoResult = getClientInformation.asSuspending(param.getClientProfileParam.clientInfoParam)
        if (clientInfoResult !is ClientInfoResult.ClientInfoSuccess) {
            // Without a client: an error when profiles may be created, otherwise a link to the site
            if (siteSettings.allowCreateProfile) {
                emit(
                    ProfileState2.Error(
                        error = IllegalStateException("No client was available"),
                        message = param.genericErrorMessage,
                        deepLinkErrorMessage = "",
                    ),
                )
                return@flow
            }
            // A site link is offered only when both phone values are present. For example, a
            // display number with a null raw number gives Unavailable.
            val linkText = siteSettings.displayPhoneNumber
            val linkUrl = siteSettings.rawPhoneNumber
            val siteLink = if (linkText != null && linkUrl != null) {
                SiteLinkState.Available(linkText, linkUrl)
            } else {
                SiteLinkState.Unavailable
            }
            emit(ProfileState2.SiteLink(siteLink))
            return@flow
        }

        // A user who may not edit gets only a header built from the identity, and none of the form
        // lookups below run.
        if (!allowEdit) {
            emit(
                ProfileState2.ReadOnly(
                    data = userIdentity.toHeaderState(
                        emptyFullName = param.emptyFullName,
                        emptyNameColorRes = param.emptyFullNameColor,
                        defaultNameColorRes = param.fullNameColor,
                    ),
                ),
            )
            return@flow
        }

        // These calls run one after another. The gender options and referral types depend on
        // requiredFields, so they have to come after it.
        val requiredFields = getRequiredFields()
        val countries = getCountries.fetchWorldRegions()
        val liabilityWaiver = getLiabilityWaiver()
        val genderOptions = loadGenderOptions(requiredFields, param)
        val referralTypes = getReferralTypes(requiredFields)
        // emitAll keeps this flow open for as long as the merged flow keeps emitting.
        emitAll(
            getMergedProfileView(
                clientInfoResult,
                param,
                referralTypes,
                genderOptions,
                requiredFields,
                countries,
                liabilityWaiver,
                userIdentity,
            ),
        )
    }

    internal suspend fun mapClientProfile(
        clientInfoResult: ClientInfoResult.ClientInfoSuccess,
        param: ProfileEditViewParam,
        referralTypes: List<NamedItemModel>,
        genderOptions: List<GenderOption>,
    ): EditProfileData {
        val regionNames = getUserRegion(param.getClientProfileParam.locale)
        val client = clientInfoResult.client
        // A null referredBy leaves the referral null without searching the list.
        val referral = client.referredBy?.let {
            NamedItemFinder.findByName(
                list = referralTypes,
                name = it,
            )
        }
        val gender = client.gender?.let {
            // Falls back to the first option when it matches the default gender
            val nextGenderOption: GenderOption? = genderOptions.firstOrNull()
            // Say the client's gender is "X", no option has that name, and the first option's code
            // equals the fallback code: the first option is used. If the codes differ, or the list
            // is empty, the gender is null.
            genderOptions.findByName(it) ?: (if (nextGenderOption?.code == param.getClientProfileParam.fallbackGenderOptionParam.code) {
                nextGenderOption
            } else {
                null
            })
        }
        return clientInfoResult.toProfileForm(
            region = regionNames,
            country = referral,
            gender = gender,
        )
    }


    /**
     * Gender options are fetched only for an editable user. Otherwise the list is empty, and so
     * mapClientProfile cannot use the first-option fallback.
     */
    internal suspend fun loadGenderOptions(user: ClientUser, param: ProfileEditViewParam) = if (user.isEditable()) {
        getGenderOptions(param.getClientProfileParam.genderOptionsParam)
    } else {
        emptyList<GenderOption>()
    }

    /**
     * Referral types are fetched only when the user has them. Otherwise the referral lookup gets
     * an empty list.
     */
    internal suspend fun getReferralTypes(user: ClientUser) = if (user.hasReferralTypes()) {
        getReferralTypes.invoke()
    } else {
        emptyList<NamedItemModel>()
    }

    /**
     * Provinces are fetched only when the user has states and a country is given. A null result
     * from the lookup becomes an empty list.
     */
    internal suspend fun getStates(country: Country?, user: ClientUser) = if (user.hasStates() && country != null) {
        getProvinces.fetchFilteredWorldRegions(GetProvincesParam(country)) ?: listOf()
    } else {
        emptyList<Province>()
    }
}

/*
 * Checks whether the signed-in client has what is needed: a profile that passes lenient
 * validation, and billing that is either not required or backed by a card on file. It also reads
 * the current value of the create-profile setting. The three answers are returned together in one
 * LoadState, which GetSubscriberClientState uses to choose its result.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import model.LoadState
import app.visit.SuspendUseCase
import com.weldaza.fma.feature.book.domain.interactor.CheckLocationPermission
import com.weldaza.fma.feature.book.domain.interactor.GetClientHasCardOnFile
import com.weldaza.fma.feature.profile.domain.interactor.GetAllowCreateProfileSetting
import com.weldaza.fma.feature.profile.domain.interactor.GetClientProfile
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator
import com.weldaza.fma.feature.profile.presentation.EditProfileData
import com.weldaza.fma.feature.profile.presentation.FieldError
import kotlinx.coroutines.flow.first
import profile.param.UserProfileParam

class GetSubscriberClientHasRequiredInfo(
    private val getClientProfile: GetClientProfile,
    private val getIsBillingInfoRequired: CheckLocationPermission,
    private val getClientHasCardOnFile: GetClientHasCardOnFile,
    private val validator: FieldError,
    private val getAllowCreateProfileSetting: GetAllowCreateProfileSetting
) : SuspendUseCase<UserProfileParam, LoadState> {

    override suspend fun invoke(param: UserProfileParam?): LoadState {
        val client = getClientProfile(param = param)
        // Only a VALID status counts; any other status makes profileValid false.
        val state = validator.validate(
            client,
            ProfileFieldValidator.ValidationParams.LENIENT
        ).status == EditProfileData.ProfileStatus.VALID
        // This short-circuits. When getIsBillingInfoRequired returns false, the card check is
        // never called and billingComplete is true.
        val cardOnFile = !getIsBillingInfoRequired() || getClientHasCardOnFile()
        // first() suspends until the setting flow emits once, then uses only that first value.
        return LoadState(
            billingComplete = cardOnFile,
            profileValid = state,
            allowCreateProfileSettings = getAllowCreateProfileSetting().first()
        )
    }
}

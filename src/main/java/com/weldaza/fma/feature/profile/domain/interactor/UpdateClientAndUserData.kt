/*
 * Saves an edited profile as a user built from the form data plus freshly read user information,
 * then passes the same data to the subscriber update.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.profile.presentation.EditProfileData
import com.weldaza.fma.feature.profile.presentation.mapper.toUser
import app.visit.SuspendUseCase
import app.data.repository.UserSource
import app.request.GetUserInformationParam

class UpdateClientAndUserData(
    private val userRepository: UserSource,
    private val getUserInformation: GetUserInformation,
    private val updateSubscriberData: UpdateSubscriberData,
) : SuspendUseCase<EditProfileData, Unit> {

    override suspend fun invoke(param: EditProfileData?) {
        if (param == null) throw IllegalArgumentException()
        val userInformation = getUserInformation.asSuspending(GetUserInformationParam(false))
        val user = param.toUser(userInformation)
        // The local save happens before the subscriber update, so if that update throws, the saved
        // user stays.
        userRepository.saveUser(user)
        updateSubscriberData(param)
    }
}

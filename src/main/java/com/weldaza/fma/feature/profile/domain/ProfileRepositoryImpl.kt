/*
 * Keeps the profile being edited in memory, in a StateFlow that starts from a default
 * EditProfileData. save replaces the value, sync sends the current value through
 * UpdateClientAndUserData, and reset returns it to the default.
 */
package com.weldaza.fma.feature.profile.domain

import com.weldaza.fma.feature.profile.domain.interactor.UpdateClientAndUserData
import com.weldaza.fma.feature.profile.presentation.EditProfileData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ProfileRepositoryImpl(
    private val updateClientAndUserData: UpdateClientAndUserData
) : ProfileRepository {

    private val mutableState = MutableStateFlow(EditProfileData())

    override val state: StateFlow<EditProfileData> = mutableState

    override fun save(profile: EditProfileData) {
        mutableState.value = profile
    }

    override suspend fun sync() {
        // Sends whatever value is current at the moment of the call.
        updateClientAndUserData(mutableState.value)
    }

    override fun reset() {
        mutableState.value = EditProfileData()
    }
}

package com.weldaza.fma.feature.profile.domain

import com.weldaza.fma.feature.profile.presentation.EditProfileData
import kotlinx.coroutines.flow.StateFlow

/** Holds the profile being edited until it is sent to the server. */
interface ProfileRepository {
    val state: StateFlow<EditProfileData>

    fun save(profile: EditProfileData)

    /**
     * Sends the held profile; the held profile itself is unchanged.
     */
    suspend fun sync()

    fun reset()
}

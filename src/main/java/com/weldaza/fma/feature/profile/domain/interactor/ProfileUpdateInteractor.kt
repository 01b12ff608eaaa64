/*
 * Exposes the repository's StateFlow directly, so a collector gets the current profile at once and
 * then each later value set by save or reset.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.visit.FlowUseCase
import com.weldaza.fma.feature.profile.domain.ProfileRepository
import com.weldaza.fma.feature.profile.presentation.EditProfileData
import kotlinx.coroutines.flow.Flow

/** Observes the pending (not yet saved) profile changes. */
class ProfileUpdateInteractor(
    private val repository: ProfileRepository
) : FlowUseCase<Unit, EditProfileData> {
    override fun invoke(param: Unit?): Flow<EditProfileData> = repository.state
}

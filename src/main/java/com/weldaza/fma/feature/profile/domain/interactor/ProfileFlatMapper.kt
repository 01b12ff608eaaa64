/*
 * Maps an optional user identity to the profile states emitted to the collector. A logged-in user
 * gets the profile view flow, and a missing user gets a single Idle state. The settings are read
 * once for each identity, before the view flow starts.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.profile.presentation.ProfileState2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import profile.param.ProfileEditViewParam
import app.profile.UserIdentity

/**
 * Switches to the merged profile view of the given user, or to the idle state without a user.
 */
class ProfileFlatMapper(
    private val getEditProfileView: GetEditProfileView,
    private val param: ProfileEditViewParam,
) : suspend (FlowCollector<ProfileState2>, UserIdentity?) -> Unit {
    /**
     * emitAll suspends until the chosen flow completes, so the collector receives the view's
     * states for as long as that flow keeps emitting.
     */
    override suspend fun invoke(
        collector: FlowCollector<ProfileState2>,
        userIdentity: UserIdentity?,
    ) = collector.emitAll(
        userIdentity?.let {
            val allowCreateProfileSetting =
                getEditProfileView.getAllowCreateProfileSetting.asSuspending()
            // Editing is enabled only if creating profiles is allowed and the gym settings enable
            // it. Because && short-circuits, the gym settings are not read when creating is
            // disallowed.
            val enableEditProfile = allowCreateProfileSetting.allowCreateProfile &&
                getEditProfileView.getGymSettings.asSuspending().enableEditProfile
            // The whole allow-create setting is passed on as siteSettings, in addition to the
            // derived flag.
            getEditProfileView.getProfileViewForLoggedInUser(
                param,
                enableEditProfile,
                it,
                siteSettings = allowCreateProfileSetting
            )
        } ?: flowOf(
            ProfileState2.Idle
        )
    )
}

/*
 * Forwards non-null profile actions to one lazily created pending-update actor. The actor is
 * reused across calls until a Discard action or reset drops it, so the next action starts with a
 * fresh actor.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.request.ProfileAction
import app.visit.SuspendUseCase
import com.weldaza.fma.feature.profile.domain.PendingProfileUpdateActor

internal class SubmitPendingProfileChangeIntention(
    private val pendingProfileUpdateActorFactory: PendingProfileUpdateActor.Factory
) : SuspendUseCase<ProfileAction?, Unit> {

    private var profileActor: PendingProfileUpdateActor? = null

    /**
     * On first access, the actor is created from the factory and cached in profileActor.
     */
    private val existingOrCreatedActor: PendingProfileUpdateActor
        get() = profileActor ?: pendingProfileUpdateActorFactory.create()
            .also { profileActor = it }

    fun reset() {
        profileActor?.submitIntention(ProfileAction.Discard)
        profileActor = null
    }

    override suspend fun invoke(parameter: ProfileAction?) {
        parameter?.let {
            existingOrCreatedActor.sendIntention(it)
            // Discard still reaches the current actor before the reference is cleared.
            if (it is ProfileAction.Discard) {
                profileActor = null
            }
        }
    }
}

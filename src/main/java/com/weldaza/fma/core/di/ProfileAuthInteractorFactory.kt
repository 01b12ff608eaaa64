/*
 * Builds SubmitPendingProfileChangeIntention for Koin around a PendingProfileUpdateActor factory
 * taken from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.SubmitPendingProfileChangeIntention
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder

internal object ProfileAuthInteractorFactory : (Scope, KoinParametersHolder) -> SubmitPendingProfileChangeIntention {
    /**
     * The pendingProfileUpdateActorFactory argument comes from whatever the scope provides for
     * that parameter's type, such as the object built by ProfileUseCaseFactory.
     */
    override fun invoke(scope: Scope, parameters: KoinParametersHolder): SubmitPendingProfileChangeIntention =
        SubmitPendingProfileChangeIntention(
            pendingProfileUpdateActorFactory = scope.get()
        )
}

/*
 * Builds a GetVisitCancellationState from three scope lookups: a visits repository, a user
 * repository and the getter for the selected location's subscriber id. Each invoke call resolves
 * them again.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.domain.interactor.GetVisitCancellationState
import parameters.KoinParametersHolder
import org.koin.core.scope.Scope

internal class BookLocationInteractorFactory : (Scope, KoinParametersHolder) -> GetVisitCancellationState {

    override fun invoke(scope: Scope, p: KoinParametersHolder): GetVisitCancellationState =
        GetVisitCancellationState(
            visitsRepository = scope.get(),
            userRepository = scope.get(),
            getSelectedLocationSubscriberId = scope.get(),
        )


    companion object {
        val instance = BookLocationInteractorFactory()
    }
}

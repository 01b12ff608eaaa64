/*
 * Builds GetUserId for Koin on top of a user repository from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetUserId
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder

internal object ProfileDataInteractorFactory : (Scope, KoinParametersHolder) -> GetUserId {
    /**
     * Each call makes a new GetUserId whose single repository is resolved by type.
     */
    override fun invoke(scope: Scope, parameters: KoinParametersHolder): GetUserId =
        GetUserId(
            userRepository = scope.get()
        )
}

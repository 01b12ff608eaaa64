/*
 * Builds RequestNewVerificationLink for Koin from a selected-location lookup and a user repository
 * taken from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.RequestNewVerificationLink
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder

internal object ProfileLocationInteractorFactory :
    (Scope, KoinParametersHolder) -> RequestNewVerificationLink {

    /**
     * Each call makes a new instance, and scope.get() chooses each argument from the type of the
     * parameter it fills.
     */
    override fun invoke(scope: Scope, parameters: KoinParametersHolder): RequestNewVerificationLink =
        RequestNewVerificationLink(
            getSelectedLocation = scope.get(),
            userRepository = scope.get()
        )
}

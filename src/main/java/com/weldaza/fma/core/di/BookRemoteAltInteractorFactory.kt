/*
 * Builds an AddClientToWaitlist from the class service and the home-module repository, both
 * fetched by type from the scope; the parameters holder goes unused.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.domain.interactor.AddClientToWaitlist
import parameters.KoinParametersHolder
import org.koin.core.scope.Scope

internal class BookRemoteAltInteractorFactory : (Scope, KoinParametersHolder) -> AddClientToWaitlist {

    override fun invoke(scope: Scope, p: KoinParametersHolder): AddClientToWaitlist =
        AddClientToWaitlist(
            classService = scope.get(),
            homeModuleRepo = scope.get(),
        )

    companion object {
        val instance = BookRemoteAltInteractorFactory()
    }
}

/*
 * Builds an AddClientToClass from the same two lookups the waitlist factory uses, a class service
 * and a home-module repository, resolved from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.domain.interactor.AddClientToClass
import parameters.KoinParametersHolder
import org.koin.core.scope.Scope

internal class BookRemoteInteractorFactory : (Scope, KoinParametersHolder) -> AddClientToClass {

    override fun invoke(scope: Scope, p: KoinParametersHolder): AddClientToClass =
        AddClientToClass(
            classService = scope.get(),
            homeModuleRepo = scope.get(),
        )

    companion object {
        val instance = BookRemoteInteractorFactory()
    }
}

/*
 * Builds a GetClassDetailsState for the dependency graph, taking its class repository from the
 * Koin scope passed in; the parameters holder is never read.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.domain.interactor.GetClassDetailsState
import parameters.KoinParametersHolder
import org.koin.core.scope.Scope

internal class BookAltInteractorFactory : (Scope, KoinParametersHolder) -> GetClassDetailsState {

    override fun invoke(scope: Scope, p: KoinParametersHolder): GetClassDetailsState =
        GetClassDetailsState(
        classRepository = scope.get(),
    )

    companion object {
        val instance = BookAltInteractorFactory()
    }
}

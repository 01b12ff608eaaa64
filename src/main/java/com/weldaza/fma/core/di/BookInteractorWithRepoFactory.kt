/*
 * Builds a GetClassDetails whose only dependency, the class repository, is resolved by type from
 * the supplied scope on each invoke call.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.domain.interactor.GetClassDetails
import parameters.KoinParametersHolder
import org.koin.core.scope.Scope

internal class BookInteractorWithRepoFactory : (Scope, KoinParametersHolder) -> GetClassDetails {
    override fun invoke(scope: Scope, p: KoinParametersHolder): GetClassDetails =
        GetClassDetails(
            classRepository = scope.get(),
        )

    companion object {
        val instance = BookInteractorWithRepoFactory()
    }
}

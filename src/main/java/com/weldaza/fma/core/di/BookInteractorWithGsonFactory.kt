/*
 * Builds a SignInClient from three lookups in the given scope, a visits repository, a home-module
 * repository and a Gson instance, and leaves the parameters holder unread.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.domain.interactor.SignInClient
import parameters.KoinParametersHolder
import org.koin.core.scope.Scope

internal class BookInteractorWithGsonFactory : (Scope, KoinParametersHolder) -> SignInClient {

    override fun invoke(scope: Scope, p: KoinParametersHolder): SignInClient =
        SignInClient(
            userVisitsRepository = scope.get(),
            homeModuleRepo = scope.get(),
            gson = scope.get(),
        )

    companion object {
        val instance = BookInteractorWithGsonFactory()
    }
}

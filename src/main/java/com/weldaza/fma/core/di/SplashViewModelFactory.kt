/*
 * Creates the SplashViewModel from four scope-resolved dependencies: a categories use case, a URI
 * provider, the owner-id sync interactor and the application-data initializer.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.splash.SplashViewModel
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import com.weldaza.fma.feature.splash.domain.interactor.OwnerIdSyncInteractor
import app.uri.UriProvider
import usecase.GetCategoriesWithContractsUseCase
import parameter.KoinParametersHolder
import org.koin.core.scope.Scope

internal object SplashViewModelFactory : (Scope, KoinParametersHolder) -> SplashViewModel {
    override fun invoke(scope: Scope, parameters: KoinParametersHolder): SplashViewModel {
        // The arguments are positional, so their order must match the SplashViewModel constructor.
        // Resolving InitializeApplicationData here also triggers its own large dependency graph.
        return SplashViewModel(
            scope.get<GetCategoriesWithContractsUseCase>(),
            scope.get<UriProvider>(),
            scope.get<OwnerIdSyncInteractor>(),
            scope.get<InitializeApplicationData>()
        )
    }
}

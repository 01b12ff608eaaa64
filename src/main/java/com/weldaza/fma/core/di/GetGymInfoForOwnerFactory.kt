/*
 * Builds GetGymInfoForOwner from a settings repository and a categories-with-contracts use case,
 * both resolved from the given Koin scope.
 */
package com.weldaza.fma.core.di

import app.data.repository.SettingsRepository
import com.weldaza.fma.feature.location.domain.interactor.GetGymInfoForOwner
import usecase.GetCategoriesWithContractsUseCase
import parameter.KoinParametersHolder
import org.koin.core.scope.Scope

internal object GetGymInfoForOwnerFactory : (Scope, KoinParametersHolder) -> GetGymInfoForOwner {
    override fun invoke(scope: Scope, parameters: KoinParametersHolder): GetGymInfoForOwner {
        // Parameters are ignored, and if either dependency is not registered in the scope, Koin's
        // get throws and no instance is built.
        return GetGymInfoForOwner(
            scope.get<SettingsRepository>(),
            scope.get<GetCategoriesWithContractsUseCase>()
        )
    }
}

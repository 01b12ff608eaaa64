/*
 * Creates GetOwnedLocations from the unqualified SettingsRepository and
 * GetCategoriesWithContractsUseCase bindings in the scope, passed in the constructor's argument
 * order, and ignores params.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.domain.interactor.GetOwnedLocations
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.data.repository.SettingsRepository
import usecase.GetCategoriesWithContractsUseCase

internal object DistanceInteractorFactory : Function2<Scope, DefinitionParameters, GetOwnedLocations> {
  override fun invoke(scope: Scope, params: DefinitionParameters): GetOwnedLocations {
    return GetOwnedLocations(
      scope.get(SettingsRepository::class, null, null),
      scope.get(GetCategoriesWithContractsUseCase::class, null, null)
    )
  }
}

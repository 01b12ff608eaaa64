/*
 * Builds SaveGymId over the RefreshTimer bound under gymIdStorageName, and
 * GymLocationInteractorFactory gives GetSelectedGymId that same qualified binding.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.domain.interactor.SaveGymId
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.timer.RefreshTimer

internal object GymLocationRepositoryFactory : Function2<Scope, DefinitionParameters, SaveGymId> {
  override fun invoke(scope: Scope, params: DefinitionParameters): SaveGymId {
    return SaveGymId(
        scope.get(RefreshTimer::class, gymIdStorageName, null)
    )
  }
}

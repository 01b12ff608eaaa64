/*
 * Builds GetSelectedGymId around the RefreshTimer registered under gymIdStorageName, the same
 * qualified binding that GymLocationRepositoryFactory passes to SaveGymId.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymId
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.timer.RefreshTimer

internal object GymLocationInteractorFactory : Function2<Scope, DefinitionParameters, GetSelectedGymId> {
  override fun invoke(scope: Scope, params: DefinitionParameters): GetSelectedGymId {
    return GetSelectedGymId(
        scope.get(RefreshTimer::class, gymIdStorageName, null)
    )
  }
}

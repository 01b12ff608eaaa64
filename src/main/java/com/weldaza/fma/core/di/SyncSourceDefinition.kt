/*
 * Builds the SyncSource by passing the selected-location and owned-locations use cases to
 * provideLocationService. Both are resolved from the calling scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.domain.interactor.GetOwnedLocations
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import videorepo.SyncSource

internal object SyncSourceDefinition : (Scope, DefinitionParameters) -> SyncSource {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SyncSource =
        provideLocationService(scope.get<GetSelectedLocation>(), scope.get<GetOwnedLocations>())
}

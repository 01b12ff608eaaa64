/*
 * Supplies a GetLocations that has no dependencies. Each run of this definition returns a new
 * instance, and it ignores both the scope and the parameters.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetLocations
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetLocationsDefinition : (Scope, DefinitionParameters) -> GetLocations {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetLocations = GetLocations()
}

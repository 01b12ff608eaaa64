/*
 * Koin definition for GetSelectedLocation; getOwnerId, locationRepository and getSelectedGymId are
 * each looked up in the scope by the declared types of those named parameters.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LocationServiceDefinition : (Scope, DefinitionParameters) -> GetSelectedLocation {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetSelectedLocation {
        return GetSelectedLocation(
            getOwnerId = scope.get(),
            locationRepository = scope.get(),
            getSelectedGymId = scope.get()
        )
    }
}

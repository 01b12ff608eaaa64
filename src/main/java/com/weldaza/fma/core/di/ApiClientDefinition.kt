/*
 * Koin definition that builds a LocationService, resolving its single constructor argument from
 * the scope by the type the constructor declares.
 */
package com.weldaza.fma.core.di

import app.database.LocationService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ApiClientDefinition : (Scope, DefinitionParameters) -> LocationService {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LocationService {
        return LocationService(
            scope.get()
        )
    }
}

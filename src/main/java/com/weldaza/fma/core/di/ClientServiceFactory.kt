/*
 * Supplies Koin's LocationRepository as a LocationRemoteService that wraps one dependency from the
 * scope, so callers see only the repository type.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.LocationRepository
import com.weldaza.fma.core.data.remote.service.LocationRemoteService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ClientServiceFactory : (Scope, DefinitionParameters) -> LocationRepository {
    /**
     * Parameters are ignored, so every instance depends only on what the scope holds.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LocationRepository =
        LocationRemoteService(scope.get())
}

/*
 * Builds CheckLocationPermission for Koin, injecting the location repository that the scope
 * resolves by the declared parameter type.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.domain.interactor.CheckLocationPermission
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BookInteractorFactory : (Scope, DefinitionParameters) -> CheckLocationPermission {
    /**
     * Each call constructs a new instance, and whether it is shared depends on how the module
     * registers this factory.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CheckLocationPermission =
        CheckLocationPermission(
            coreLocationRepository = scope.get()
        )
}

/*
 * Koin definition that creates a DispatcherProvider with its no-argument constructor; it ignores
 * the scope and the parameters.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.functional.DispatcherProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DispatcherProviderDefinition : (Scope, DefinitionParameters) -> DispatcherProvider {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DispatcherProvider {
        return DispatcherProvider()
    }
}

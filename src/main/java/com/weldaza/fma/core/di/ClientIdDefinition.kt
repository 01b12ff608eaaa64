/*
 * Koin definition that builds GetClientId. Its getClientInformation dependency is resolved from
 * the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.domain.interactor.GetClientId
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ClientIdDefinition : (Scope, DefinitionParameters) -> GetClientId {
    /**
     * The type for scope.get() is inferred from the constructor parameter, so whatever is bound
     * for that type gets injected.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetClientId =
        GetClientId(
            getClientInformation = scope.get()
        )
}

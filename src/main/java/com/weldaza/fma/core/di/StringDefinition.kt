/*
 * Provides the current environment's baseHeader as a plain String binding, reading the environment
 * each time this definition runs.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.EnvironmentManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StringDefinition : (Scope, DefinitionParameters) -> String {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): String =
        scope.get<EnvironmentManager>().getEnvironment().baseHeader
}

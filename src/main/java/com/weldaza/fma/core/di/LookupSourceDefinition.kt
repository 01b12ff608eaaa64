/*
 * Binds Koin's LookupSource to a ProfileConfigurationRepositoryImpl built from a remote source and
 * a cache source, both resolved from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.ProfileConfigurationRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.data.repository.LookupSource

internal object LookupSourceDefinition : (Scope, DefinitionParameters) -> LookupSource {
    /**
     * Callers that ask for LookupSource receive this implementation, and the definition parameters
     * are not read.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LookupSource =
        ProfileConfigurationRepositoryImpl(
            remoteSource = scope.get(),
            cacheSource = scope.get()
        )
}

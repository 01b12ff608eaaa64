/*
 * Binds PendingChangesSource to a CallbackBooleanRepository created on each invocation with no
 * dependencies; neither scope nor parameters are read.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.CallbackBooleanRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.data.repository.PendingChangesSource

internal object EmptyDataSourceDefinition : (Scope, DefinitionParameters) -> PendingChangesSource {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PendingChangesSource {
        return CallbackBooleanRepository()
    }
}

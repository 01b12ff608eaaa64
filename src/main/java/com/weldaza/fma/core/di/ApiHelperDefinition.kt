/*
 * Koin definition that creates a ClassApi from one dependency resolved in the given scope; the
 * definition parameters are ignored.
 */
package com.weldaza.fma.core.di

import app.database.ClassApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ApiHelperDefinition : (Scope, DefinitionParameters) -> ClassApi {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ClassApi {
        return ClassApi(scope.get())
    }
}

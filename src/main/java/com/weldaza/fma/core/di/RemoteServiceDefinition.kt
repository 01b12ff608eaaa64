/*
 * Creates ClassServiceImpl as the ClassService binding, resolving five dependencies from the scope
 * by type, a Gson instance among them, so each must be registered before this is first requested.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.ClassService
import com.weldaza.fma.core.data.remote.service.ClassServiceImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RemoteServiceDefinition : (Scope, DefinitionParameters) -> ClassService {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ClassService {
        return ClassServiceImpl(
            classService = scope.get(),
            getSelectedLocationSubscriberId = scope.get(),
            getUserLoginStatus = scope.get(),
            getUserId = scope.get(),
            gson = scope.get()
        )
    }
}

/*
 * Creates the GetGymInfo interactor, passing a repository resolved from the scope by the type
 * GetGymInfo's repository parameter declares.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.domain.interactor.GetGymInfo
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LocationInteractorDefinition : (Scope, DefinitionParameters) -> GetGymInfo {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetGymInfo {
        return GetGymInfo(
            repository = scope.get()
        )
    }
}
